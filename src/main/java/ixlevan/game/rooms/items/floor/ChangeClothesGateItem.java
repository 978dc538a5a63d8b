/*
 * Keeps a male and a female figure in the item's data as "male/female" and changes the look of a
 * user who steps on it. onRoomAdd parses the stored string, and updateSettings replaces one half
 * and writes both halves back. Stepping on the gate toggles the look: an existing figure override
 * is removed, otherwise the figure for the user's gender is applied unless it is "?" or empty.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;

public class ChangeClothesGateItem extends RoomFloorItem {

    private String maleFigure;
    private String figureFemale;

    private void reloadData() {
        String[] data = this.data.split("/");
        // Any other split, such as empty data or "a/b/c", resets both halves to "?", the marker
        // for no figure.
        if (data.length == 2) {
            this.maleFigure = data[0];
            this.figureFemale = data[1];
        } else {
            this.maleFigure = "?";
            this.figureFemale = "?";
        }
    }

    private void saveData() {
        this.data = this.maleFigure + "/" + this.figureFemale;
        requireDbUpdate();
    }

    public void updateSettings(char gender, String figure) {

        if(figure.isEmpty()) figure = "?";

        // Every gender char other than 'M' sets the female figure.
        if (gender == 'M') this.maleFigure = figure;
        else this.figureFemale = figure;

        saveData();
    }

    @Override
    public void onRoomAdd(RoomInstance room) {
        reloadData(); // load the stored male & female figures
    }

    @Override
    public void onAvatarStepOn(RoomAvatar avatar) {
        if (avatar instanceof RoomUser) {

            RoomUser user = (RoomUser) avatar;

            // Cancel figure override.
            if (user.getFigureOverride() != null) {
                user.setFigureOverride(null);
            } else {
                String figure = user.getInfo().gender == 'M' ? this.maleFigure : this.figureFemale;

                // Apply the figure configured for the user's gender, "?" means none.
                if (!figure.isEmpty() && !figure.equals("?")) {
                    user.setFigureOverride(figure);
                }
            }
        }
    }
}
