-- ixlevan base data: registries, roles, room models, navigator categories and starting content.

-- Client message id -> handler (ixlevan.communication.messages.incoming.<class>Handler)
INSERT INTO system_requesthandlers (id, class) VALUES
(2, 'room.session.OpenConnection'),
(7, 'handshake.InfoRetrieve'),
(8, 'inventory.purse.GetCreditsInfo'),
(12, 'friendlist.MessengerInit'),
(15, 'friendlist.FriendListUpdate'),
(19, 'navigator.AddFavouriteRoom'),
(20, 'navigator.DeleteFavouriteRoom'),
(23, 'roomsettings.DeleteRoom'),
(26, 'users.ScrGetUserInfo'),
(29, 'navigator.CreateFlat'),
(33, 'friendlist.SendMsg'),
(34, 'friendlist.SendRoomInvite'),
(37, 'friendlist.AcceptBuddy'),
(38, 'friendlist.DeclineBuddy'),
(39, 'friendlist.RequestBuddy'),
(40, 'friendlist.RemoveBuddy'),
(41, 'friendlist.UserSearch'),
(42, 'users.ApproveName'),
(44, 'register.UpdateFigureData'),
(52, 'room.chat.Chat'),
(53, 'room.session.Quit'),
(55, 'room.chat.Shout'),
(56, 'room.chat.Whisper'),
(59, 'room.session.GoToFlat'),
(66, 'inventory.furni.RequestRoomPropertySet'),
(67, 'room.engine.PickupObject'),
(68, 'inventory.trading.UnacceptTrading'),
(69, 'inventory.trading.AcceptTrading'),
(70, 'inventory.trading.CloseTrading'),
(71, 'inventory.trading.OpenTrading'),
(72, 'inventory.trading.AddItemToTrade'),
(73, 'room.engine.MoveObject'),
(74, 'room.engine.SetObjectData'),
(75, 'room.engine.MoveAvatar'),
(76, 'room.furniture.ThrowDice'),
(77, 'room.furniture.DiceOff'),
(78, 'room.furniture.PresentOpen'),
(79, 'room.avatar.LookTo'),
(83, 'room.engine.GetItemData'),
(84, 'room.engine.SetItemData'),
(85, 'room.engine.RemoveItem'),
(90, 'room.engine.PlaceObject'),
(91, 'room.engine.MoveWallItem'),
(93, 'room.avatar.Dance'),
(94, 'room.avatar.Wave'),
(95, 'room.action.KickUser'),
(96, 'room.action.AssignRights'),
(97, 'room.action.RemoveRights'),
(98, 'room.action.LetUserIn'),
(100, 'catalog.PurchaseFromCatalog'),
(101, 'catalog.GetCatalogIndex'),
(102, 'catalog.GetCatalogPage'),
(113, 'infobus.EnterInfobus'),
(126, 'advertisement.GetRoomAd'),
(129, 'catalog.RedeemVoucher'),
(151, 'navigator.GetUserFlatCats'),
(155, 'room.action.RemoveAllRights'),
(157, 'inventory.badges.GetBadges'),
(158, 'inventory.badges.SetActivatedBadges'),
(159, 'users.GetSelectedBadges'),
(182, 'advertisement.GetInterstitial'),
(183, 'room.furniture.CreditFurniRedeem'),
(196, 'handshake.Pong'),
(200, 'moderator.ModeratorAction'),
(206, 'handshake.InitCrypto'),
(215, 'room.engine.GetFurnitureAliases'),
(221, 'sound.GetSongInfo'),
(228, 'sound.GetSoundSettings'),
(229, 'sound.SetSoundSettings'),
(230, 'users.GetGroupBadges'),
(232, 'room.furniture.EnterOneWayDoor'),
(233, 'friendlist.GetBuddyRequests'),
(238, 'help.DeletePendingCallsForHelp'),
(245, 'sound.GetSoundMachinePlayList'),
(247, 'room.furniture.SpinWheelOfFortune'),
(249, 'sound.GetNowPlaying'),
(255, 'sound.AddJukeboxDisk'),
(256, 'sound.RemoveJukeboxDisk'),
(258, 'sound.GetJukeboxPlayList'),
(259, 'sound.GetUserSongDisks'),
(261, 'navigator.RateFlat'),
(262, 'friendlist.FollowFriend'),
(263, 'users.GetUserTags'),
(314, 'room.furniture.SetRandomState'),
(315, 'tracking.LatencyPingRequest'),
(316, 'tracking.LatencyPingReport'),
(317, 'room.chat.StartTyping'),
(318, 'room.chat.CancelTyping'),
(319, 'users.IgnoreUser'),
(320, 'room.action.BanUser'),
(321, 'users.GetIgnoredUsers'),
(322, 'users.UnignoreUser'),
(341, 'room.furniture.RoomDimmerGetPresets'),
(342, 'room.furniture.RoomDimmerSavePreset'),
(343, 'room.furniture.RoomDimmerChangeState'),
(345, 'navigator.CanCreateEvent'),
(346, 'navigator.CreateEvent'),
(347, 'navigator.CancelEvent'),
(348, 'navigator.EditEvent'),
(370, 'inventory.achievements.GetAchievements'),
(371, 'users.RespectUser'),
(372, 'inventory.avatareffect.AvatarEffectSelected'),
(373, 'inventory.avatareffect.AvatarEffectActivated'),
(375, 'avatar.GetWardrobe'),
(376, 'avatar.SaveWardrobeOutfit'),
(380, 'navigator.GetOfficialRooms'),
(382, 'navigator.GetPopularRoomTags'),
(384, 'navigator.UpdateNavigatorSettings'),
(385, 'navigator.GetGuestRoom'),
(386, 'navigator.UpdateRoomThumbnail'),
(387, 'navigator.CanCreateRoom'),
(388, 'navigator.GetPublicSpaceCastLibs'),
(390, 'room.engine.GetRoomEntryData'),
(391, 'room.session.OpenFlatConnection'),
(392, 'room.engine.UseFurniture'),
(393, 'room.engine.UseWallItem'),
(400, 'roomsettings.GetRoomSettings'),
(401, 'roomsettings.SaveRoomSettings'),
(402, 'inventory.trading.ConfirmAcceptTrading'),
(403, 'inventory.trading.CloseTrading'),
(404, 'inventory.furni.RequestFurniInventory'),
(405, 'inventory.trading.RemoveItemFromTrade'),
(412, 'recycler.GetRecyclerPrizes'),
(413, 'recycler.GetRecyclerStatus'),
(414, 'recycler.RecycleItems'),
(415, 'handshake.SSOTicket'),
(416, 'help.GetClientFaqs'),
(417, 'help.GetFaqCategories'),
(418, 'help.GetFaqText'),
(419, 'help.SearchFaqs'),
(420, 'help.GetFaqCategory'),
(421, 'tracking.PerformanceLog'),
(422, 'tracking.LagWarningReport'),
(430, 'navigator.PopularRoomsSearch'),
(431, 'navigator.RoomsWithHighestScoreSearch'),
(432, 'navigator.MyFriendsRoomsSearch'),
(433, 'navigator.RoomsWhereMyFriendsAreSearch'),
(434, 'navigator.MyRoomsSearch'),
(435, 'navigator.MyFavouriteRoomsSearch'),
(436, 'navigator.MyRoomHistorySearch'),
(437, 'navigator.RoomTextSearch'),
(438, 'navigator.RoomTagSearch'),
(439, 'navigator.LatestEventsSearch'),
(440, 'room.action.CallGuideBot'),
(441, 'room.action.KickBot'),
(450, 'moderator.PickIssues'),
(451, 'moderator.ReleaseIssues'),
(452, 'moderator.CloseIssues'),
(453, 'help.CallForHelp'),
(454, 'moderator.GetModeratorUserInfo'),
(455, 'moderator.GetUserChatlog'),
(456, 'moderator.GetRoomChatlog'),
(457, 'moderator.GetCfhChatlog'),
(458, 'moderator.GetRoomVisits'),
(459, 'moderator.GetModeratorRoomInfo'),
(460, 'moderator.ModerateRoom'),
(461, 'moderator.ModAlert'),
(462, 'moderator.ModMessage'),
(463, 'moderator.ModKick'),
(464, 'moderator.ModBan'),
(470, 'avatar.ChangeUserName'),
(471, 'avatar.CheckUserName'),
(472, 'catalog.PurchaseFromCatalogAsGift'),
(473, 'catalog.GetGiftWrappingConfiguration'),
(480, 'room.engine.SetClothingChangeData'),
(482, 'tracking.EventLog'),
(483, 'navigator.ToggleStaffPick'),
(484, 'room.avatar.ChangeMotto'),
(490, 'friendlist.FindNewFriends'),
(1817, 'handshake.GetSessionParameters'),
(3000, 'inventory.pets.GetPetInventory'),
(3001, 'room.pets.GetPetInfo'),
(3002, 'room.engine.PlacePet'),
(3003, 'room.engine.RemovePetFromFlat'),
(3004, 'room.engine.GetPetCommands'),
(3005, 'room.pets.RespectPet'),
(3007, 'catalog.GetSellablePetBreeds'),
(3010, 'marketplace.MarketplacePostItem'),
(3011, 'marketplace.GetMarketplaceConfiguration'),
(3012, 'marketplace.MarketplaceCanSell'),
(3014, 'marketplace.MarketplacePurchase'),
(3015, 'marketplace.MarketplaceTakeBack'),
(3016, 'marketplace.MarketplaceClaimCredits'),
(3018, 'marketplace.MarketplaceGetOffers'),
(3019, 'marketplace.MarketplaceGetOwnOffers'),
(3030, 'catalog.GetIsOfferGiftable'),
(3050, 'userdefinedroomevents.UpdateTrigger'),
(3051, 'userdefinedroomevents.UpdateAction'),
(3052, 'userdefinedroomevents.UpdateCondition'),
(3054, 'userdefinedroomevents.ApplySnapshot'),
(3101, 'quest.GetQuests'),
(3102, 'quest.AcceptQuest'),
(3106, 'quest.RejectQuest'),
(3107, 'quest.OpenQuestTracker'),
(3108, 'quest.StartCampaign'),
(3110, 'users.GetMOTD'),
(3111, 'notifications.ResetUnseenItems'),
(3210, 'quest.FriendRequestQuestComplete'),
(3253, 'users.ChangeEmail'),
(3254, 'room.furniture.PlacePostIt');

-- Chat commands (ixlevan.game.chatcommands.<class>); NULL right = everyone,
-- syntax = argument names, '-' marks an optional one.
INSERT INTO system_chatcommands (command, class, description, required_right, syntax) VALUES
('about', 'core.AboutCommand', 'Shows the server version.', NULL, NULL),
('stats', 'core.StatsCommand', 'Shows system information.', NULL, NULL),
('help', 'core.HelpCommand', 'Lists your chat commands, or shows the usage of one.', NULL, '-command'),
('sit', 'room.SitOnFloorCommand', 'Sits down on the floor.', NULL, NULL),
('follow', 'room.FollowUserCommand', 'Follows a user in the room; without a name, stops following.', NULL, '-username'),
('give', 'room.GiveHandItemCommand', 'Gives the item in your hand to the user in front of you.', NULL, NULL),
('followme', 'room.FollowMeCommand', 'Makes a user in your room follow you.', NULL, 'username'),
('pickall', 'room.PickAllCommand', 'Picks up all furniture in your room.', NULL, NULL),
('unload', 'room.UnloadCommand', 'Unloads your room.', NULL, NULL),
('skip', 'room.SkipJukeboxCommand', 'Skips to the next song on the jukebox in your room.', NULL, NULL),
('teleport', 'room.TeleportCommand', 'Toggles walking by teleport.', 'fuse_teleport', NULL),
('setmax', 'room.SetMaxUsersCommand', 'Sets the user maximum of the room.', 'fuse_admin', 'number'),
('allkick', 'room.SetAllKickingCommand', 'Toggles whether all users can kick in the room.', 'fuse_admin', NULL),
('rollerinterval', 'room.SetRollerIntervalCommand', 'Sets the roller interval of the room.', 'fuse_admin', 'milliseconds'),
('roomalert', 'moderation.RoomAlertCommand', 'Sends an alert to all users in the room.', 'fuse_roomalert', 'message'),
('roomkick', 'moderation.RoomKickCommand', 'Kicks all users out of the room.', 'fuse_kick', '-message'),
('alert', 'moderation.UserAlertCommand', 'Sends an alert to a user.', 'fuse_alert', 'username message'),
('kick', 'moderation.UserKickCommand', 'Kicks a user out of his room.', 'fuse_kick', 'username -message'),
('ha', 'admin.ServcastCommand', 'Sends a notification to all online users.', 'fuse_admin', 'message'),
('dc', 'admin.DisconnectUserCommand', 'Disconnects a user.', 'fuse_admin', '-username'),
('createvoucher', 'admin.CreateVoucherCommand', 'Creates a credit voucher.', 'fuse_admin', 'credits -code'),
('reload', 'admin.ReloadCommand', 'Reloads a component: config, locale, roles, models, navigator, items, pets, songs, catalog, inventory, helptool, modpresets, commands.', 'fuse_admin', 'component'),
('mc', 'admin.TakeoverCommand', 'Controls a user in the room; without a name, stops.', 'fuse_admin', '-username -stealth');

-- Rcon commands (ixlevan.rcon.commands.<class>)
INSERT INTO system_rcon (command, class) VALUES
('servcast', 'server.ServcastCommand'),
('update_balance', 'user.UserBalanceUpdateCommand'),
('update_badges', 'user.UserBadgesUpdateCommand'),
('update_inventory', 'user.UserInventoryUpdateCommand');

-- Roles; a higher level outranks a lower one.
INSERT INTO roles (id, name, level) VALUES
(1, 'Regular', 1),
(2, 'Moderator', 2),
(3, 'Administrator', 3);

INSERT INTO role_rights (role_id, `right`) VALUES
(1, 'fuse_login'),
(1, 'default'),
(1, 'floodcontrol'),
(1, 'wired_kickable'),
(2, 'fuse_login'),
(2, 'default'),
(2, 'fuse_mod'),
(2, 'fuse_alert'),
(2, 'fuse_kick'),
(2, 'fuse_ban'),
(2, 'fuse_roomalert'),
(2, 'fuse_can_enter_any_room'),
(2, 'fuse_enter_full_rooms'),
(2, 'see_whispers'),
(2, 'lockdown'),
(2, 'fuse_teleport'),
(3, 'fuse_login'),
(3, 'default'),
(3, 'fuse_mod'),
(3, 'fuse_alert'),
(3, 'fuse_kick'),
(3, 'fuse_ban'),
(3, 'fuse_roomalert'),
(3, 'fuse_can_enter_any_room'),
(3, 'fuse_enter_full_rooms'),
(3, 'see_whispers'),
(3, 'lockdown'),
(3, 'fuse_teleport'),
(3, 'fuse_is_any_room_owner'),
(3, 'manager'),
(3, 'override_maxrooms'),
(3, 'override_maxrollers'),
(3, 'override_maxstickies'),
(3, 'toggle_staffpick'),
(3, 'fuse_admin');

-- Guest room models; heightmap rows are lines, a digit is an open tile of that height.
INSERT INTO roommodels (name, door_x, door_y, door_z, door_rotation, heightmap) VALUES
('model_a', 3, 5, 0, 2,
'xxxxxxxxxxxx
xxxx00000000
xxxx00000000
xxxx00000000
xxxx00000000
xxx000000000
xxxx00000000
xxxx00000000
xxxx00000000
xxxx00000000
xxxx00000000
xxxx00000000
xxxx00000000
xxxx00000000
xxxxxxxxxxxx
xxxxxxxxxxxx'),
('model_b', 0, 5, 0, 2,
'xxxxxxxxxxxx
xxxxx0000000
xxxxx0000000
xxxxx0000000
xxxxx0000000
000000000000
x00000000000
x00000000000
x00000000000
x00000000000
x00000000000
x00000000000
x00000000000
x00000000000
xxxxxxxxxxxx
xxxxxxxxxxxx'),
('model_c', 4, 7, 0, 2,
'xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxx000000x
xxxxx000000x
xxxx0000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx'),
('model_d', 4, 7, 0, 2,
'xxxxxxxxxxxx
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxx0000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxx000000x
xxxxxxxxxxxx'),
('model_e', 1, 5, 0, 2,
'xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx
xx0000000000
xx0000000000
x00000000000
xx0000000000
xx0000000000
xx0000000000
xx0000000000
xx0000000000
xx0000000000
xx0000000000
xx0000000000
xxxxxxxxxxxx
xxxxxxxxxxxx'),
('model_f', 2, 5, 0, 2,
'xxxxxxxxxxxx
xxxxxxx0000x
xxxxxxx0000x
xxx00000000x
xxx00000000x
xx000000000x
xxx00000000x
x0000000xxxx
x0000000xxxx
x0000000xxxx
x0000000xxxx
xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx
xxxxxxxxxxxx');

-- Navigator categories; 1 is the staff picks category (game.rooms.navigator.staffpicks.category).
INSERT INTO navigator_categories (id, name, required_right) VALUES
(1, 'Staff picks', 'toggle_staffpick'),
(2, 'Chat & discussion', NULL),
(3, 'Games & races', NULL),
(4, 'Trading', NULL),
(5, 'Parties & music', NULL),
(6, 'Help centre', NULL);

-- Starting content: one furniture definition for each room item class, a catalog that sells them,
-- pets, songs, a help FAQ, moderation presets and an official rooms entry. An administrator's
-- :reload <component> in a room picks up rows added later.

-- Furniture; class is relative to ixlevan.game.rooms.items (empty = plain floor or wall item),
-- the first flag is the type (S floor, I wall, E effect), data is read by the class.
INSERT INTO itemdefinitions (id, sprite, sprite_id, flags, height, name, data, class) VALUES
(1, 'chair_polyfon', 1, 'SC', 1.0, 'Chair', '', ''),
(2, 'table_polyfon_small', 2, 'S^', 1.0, 'Table', '', ''),
(3, 'poster', 3, 'I', 0, 'Poster', '', ''),
(4, 'edice', 4, 'S', 1.0, 'Dice', '', 'floor.DiceItem'),
(5, 'bottle', 5, 'S', 0.5, 'Bottle', '8', 'floor.RandomStateItem'),
(6, 'lamp_basic', 6, 'S', 1.5, 'Lamp', '2', 'floor.SwitchStateItem'),
(7, 'gate_polyfon', 7, 'S', 0, 'Gate', '2', 'floor.GateItem'),
(8, 'lift_block', 8, 'S^', 0.5, 'Lift', '5 0.5', 'floor.ElevatableItem'),
(9, 'CF_10_coin_gold', 9, 'S', 0.1, 'Gold coin (10 credits)', '10', 'floor.CreditExchangeItem'),
(10, 'pixel_block', 10, 'S', 0.5, 'Pixel block (10 pixels)', '10', 'floor.PixelExchangeItem'),
(11, 'doorB', 11, 'S', 0, 'Teleporter', '', 'floor.TeleporterItem'),
(12, 'rnd_teleport', 12, 'S', 0, 'Random teleporter', '', 'floor.RandomTeleporterItem'),
(13, 'one_way_door', 13, 'S', 0, 'One-way door', '', 'floor.OneWayDoorItem'),
(14, 'fridge', 14, 'S', 1.0, 'Fridge', '1,6,15', 'floor.VendingMachineItem'),
(15, 'queue_tile1', 15, 'S^O', 0.5, 'Roller', '', 'floor.RollerItem'),
(16, 'clothes_gate', 16, 'SO', 0, 'Changing gate', '', 'floor.ChangeClothesGateItem'),
(17, 'prizetrophy', 17, 'S', 1.0, 'Trophy', '', 'floor.TrophyItem'),
(18, 'present_gen', 18, 'S', 0.5, 'Gift', '', 'floor.PresentBoxItem'),
(19, 'ads_background', 19, 'S', 0, 'Advertisement', '', 'misc.AdvertisementItem'),
(20, 'fx_torch', 20, 'E', 0, 'Torch effect', '4', 'misc.EffectItem'),
(21, 'wallpaper', 21, 'I', 0, 'Wallpaper', 'wallpaper', 'misc.DecorationItem'),
(22, 'floor', 22, 'I', 0, 'Floor', 'floor', 'misc.DecorationItem'),
(23, 'landscape', 23, 'I', 0, 'Landscape', 'landscape', 'misc.DecorationItem'),
(24, 'post_it', 24, 'I', 0, 'Sticky note', '', 'wall.PostItItem'),
(25, 'roomdimmer', 25, 'I', 0, 'Mood light', '', 'wall.RoomDimmerItem'),
(26, 'wall_lamp', 26, 'I', 0, 'Wall lamp', '2', 'wall.SwitchStateItem'),
(27, 'habbowheel', 27, 'I', 0, 'Wheel of fortune', '', 'wall.WheelOfFortuneItem'),
(28, 'jukebox', 28, 'S', 1.0, 'Jukebox (10 disks)', '10', 'floor.JukeboxItem'),
(29, 'song_disk', 29, 'S', 0.1, 'Song disk: Lobby Loop', '1', 'floor.SongDiskItem'),
(30, 'song_disk', 30, 'S', 0.1, 'Song disk: Pool Party', '2', 'floor.SongDiskItem'),
(31, 'a0 pet0', 31, 'S', 0, 'Dog', '', 'misc.PetItem'),
(32, 'a0 pet1', 32, 'S', 0, 'Cat', '', 'misc.PetItem'),
(33, 'tagpole', 33, 'S', 1.0, 'Tag pole', '9', 'floor.TagPoleItem'),
(34, 'bb_counter', 34, 'S', 1.0, 'Banzai timer', 'minigame.BanzaiGame', 'minigame.TimerItem'),
(35, 'bb_gate_r', 35, 'SO', 0, 'Banzai gate (red)', 'Red 33', 'minigame.GateItem'),
(36, 'bb_gate_b', 36, 'SO', 0, 'Banzai gate (blue)', 'Blue 35', 'minigame.GateItem'),
(37, 'bb_score_r', 37, 'S', 1.0, 'Scoreboard (red)', 'Red', 'minigame.ScoreboardItem'),
(38, 'bb_score_b', 38, 'S', 1.0, 'Scoreboard (blue)', 'Blue', 'minigame.ScoreboardItem'),
(39, 'bb_patch', 39, 'SO^', 0, 'Banzai tile', '', 'minigame.banzai.GameTileItem'),
(40, 'bb_apparatus', 40, 'S', 1.0, 'Banzai apparatus', '', 'minigame.banzai.ApparatusItem'),
(41, 'bb_puck', 41, 'SO', 0, 'Banzai puck', '', 'minigame.banzai.PuckItem'),
(42, 'bb_rnd_tele', 42, 'SO', 0, 'Banzai warp tile', '', 'minigame.banzai.RandomWarpTileItem'),
(43, 'fball_counter', 43, 'S', 1.0, 'Football timer', 'minigame.BallGame', 'minigame.TimerItem'),
(44, 'fball_ball', 44, 'SO', 0, 'Football', '', 'minigame.ball.BallItem'),
(45, 'fball_goal_r', 45, 'SO^', 0, 'Goal (red)', 'Red', 'minigame.ball.GoalItem'),
(46, 'fball_goal_b', 46, 'SO^', 0, 'Goal (blue)', 'Blue', 'minigame.ball.GoalItem'),
(47, 'wf_trg_says_something', 47, 'S^', 0.5, 'Trigger: user says', '', 'wired.triggers.UserSaysPhraseTrigger'),
(48, 'wf_trg_walks_on_furni', 48, 'S^', 0.5, 'Trigger: steps on', '', 'wired.triggers.UserStepsOnItemTrigger'),
(49, 'wf_trg_walks_off_furni', 49, 'S^', 0.5, 'Trigger: steps off', '', 'wired.triggers.UserStepsOffItemTrigger'),
(50, 'wf_trg_state_changed', 50, 'S^', 0.5, 'Trigger: item toggled', '', 'wired.triggers.UserTogglesItemTrigger'),
(51, 'wf_trg_at_given_time', 51, 'S^', 0.5, 'Trigger: after timer reset', '', 'wired.triggers.TimerResetTrigger'),
(52, 'wf_trg_periodically', 52, 'S^', 0.5, 'Trigger: repeat', '', 'wired.triggers.RepeatTrigger'),
(53, 'wf_trg_enter_room', 53, 'S^', 0.5, 'Trigger: user enters', '', 'wired.triggers.UserEntersRoomTrigger'),
(54, 'wf_trg_game_starts', 54, 'S^', 0.5, 'Trigger: game starts', '', 'wired.triggers.GameStartsTrigger'),
(55, 'wf_trg_game_ends', 55, 'S^', 0.5, 'Trigger: game ends', '', 'wired.triggers.GameEndsTrigger'),
(56, 'wf_trg_score_achieved', 56, 'S^', 0.5, 'Trigger: score achieved', '', 'wired.triggers.GameScoreAchievedTrigger'),
(57, 'wf_cnd_match_snapshot', 57, 'S^', 0.5, 'Condition: matches snapshot', '', 'wired.conditions.ItemsMatchSnapshotsCondition'),
(58, 'wf_cnd_furnis_hv_avtrs', 58, 'S^', 0.5, 'Condition: items have users', '', 'wired.conditions.ItemsHaveUserCondition'),
(59, 'wf_cnd_time_more_than', 59, 'S^', 0.5, 'Condition: time more than', '', 'wired.conditions.TimerElapsedMoreThanCondition'),
(60, 'wf_cnd_time_less_than', 60, 'S^', 0.5, 'Condition: time less than', '', 'wired.conditions.TimerElapsedLessThanCondition'),
(61, 'wf_cnd_has_furni_on', 61, 'S^', 0.5, 'Condition: items have items on top', '', 'wired.conditions.ItemsHaveItemsOnTopCondition'),
(62, 'wf_cnd_trggrer_on_frn', 62, 'S^', 0.5, 'Condition: user on item', '', 'wired.conditions.UserOnItemCondition'),
(63, 'wf_cnd_wearing_badge', 63, 'S^', 0.5, 'Condition: wears badge', '', 'wired.conditions.UserHasBadgeEquippedCondition'),
(64, 'wf_cnd_user_count_in', 64, 'S^', 0.5, 'Condition: users in room', '', 'wired.conditions.UsersInRoomCondition'),
(65, 'wf_cnd_date_before', 65, 'S^', 0.5, 'Condition: before date', '', 'wired.conditions.PreTimestampCondition'),
(66, 'wf_cnd_date_after', 66, 'S^', 0.5, 'Condition: after date', '', 'wired.conditions.PostTimestampCondition'),
(67, 'wf_act_teleport_to', 67, 'S^', 0.5, 'Action: teleport to item', '', 'wired.actions.TeleportToItemAction'),
(68, 'wf_act_match_to_sshot', 68, 'S^', 0.5, 'Action: restore snapshot', '', 'wired.actions.RestoreItemToSnapshotAction'),
(69, 'wf_act_move_rotate', 69, 'S^', 0.5, 'Action: move and rotate', '', 'wired.actions.MoveRotateItemAction'),
(70, 'wf_act_give_score', 70, 'S^', 0.5, 'Action: give score', '', 'wired.actions.GiveGameScoreAction'),
(71, 'wf_act_show_message', 71, 'S^', 0.5, 'Action: show message', '', 'wired.actions.ShowMessageAction'),
(72, 'wf_act_give_badge', 72, 'S^', 0.5, 'Action: give badge', '', 'wired.actions.GiveBadgeAction'),
(73, 'wf_act_give_credits', 73, 'S^', 0.5, 'Action: give credits', '', 'wired.actions.GiveCreditsAction'),
(74, 'wf_act_give_pixels', 74, 'S^', 0.5, 'Action: give pixels', '', 'wired.actions.GivePixelsAction'),
(75, 'wf_act_give_pearls', 75, 'S^', 0.5, 'Action: give pearls', '', 'wired.actions.GivePearlsAction'),
(76, 'wf_act_give_effect', 76, 'S^', 0.5, 'Action: give effect', '', 'wired.actions.GiveEffectAction'),
(77, 'wf_act_give_reward', 77, 'S^', 0.5, 'Action: give product', '', 'wired.actions.GiveProductAction'),
(78, 'wf_act_kick_user', 78, 'S^', 0.5, 'Action: kick user', '', 'wired.actions.KickUserAction'),
(79, 'wf_act_text_value', 79, 'S^', 0.5, 'Action: text value', '', 'wired.actions.TextValueAddon'),
(80, 'wf_act_toggle_state', 80, 'S^', 0.5, 'Action: toggle items', '', 'wired.actions.ToggleItemAction'),
(81, 'wf_act_reset_timers', 81, 'S^', 0.5, 'Action: reset timer', '', 'wired.actions.ResetTimerAction'),
(82, 'wf_xtra_invert', 82, 'S^', 0.5, 'Addon: invert conditions above', '', 'wired.addons.InvertTopConditionsAddon'),
(83, 'wf_xtra_random', 83, 'S^', 0.5, 'Addon: random action', '', 'wired.addons.RandomActionAddon'),
(84, 'wf_xtra_unseen', 84, 'S^', 0.5, 'Addon: unused action', '', 'wired.addons.UnusedActionAddon'),
(85, 'wf_floor_switch', 85, 'S', 0.5, 'Wired switch', '2', 'wired.extra.SwitchItem'),
(86, 'wf_pressureplate', 86, 'SO', 0, 'Pressure pad', '', 'wired.extra.PressurePadItem'),
(87, 'wf_box', 87, 'S', 1.0, 'Puzzle box', '', 'wired.extra.PuzzleBoxItem');

INSERT INTO catalog_pages (id, ordernum, name, layout, text1) VALUES
(1, 1, 'Furniture', 'default_3x3', 'Chairs, tables and more for your room.'),
(2, 2, 'Wall', 'default_3x3', 'Posters, wallpaper, floors and wall items.'),
(3, 3, 'Fun', 'default_3x3', 'Things to use, share and play with.'),
(4, 4, 'Wired', 'default_3x3', 'Triggers, conditions, actions and addons: stack them on one tile.'),
(5, 5, 'Games', 'default_3x3', 'Banzai, football and tag.'),
(6, 6, 'Trax', 'default_3x3', 'A jukebox and song disks.'),
(7, 7, 'Pets', 'pets', 'Choose a name, a race and a colour for your pet.');

-- One product for each definition but the gift box; the product id is the definition id.
INSERT INTO catalog_products (id, page_id, ordernum, code, definition_id, cost_credits)
SELECT id,
  CASE WHEN id <= 2 THEN 1 WHEN id = 3 OR id BETWEEN 21 AND 27 THEN 2 WHEN id BETWEEN 28 AND 30 THEN 6
    WHEN id IN (31, 32) THEN 7 WHEN id BETWEEN 33 AND 46 THEN 5 WHEN id >= 47 THEN 4 ELSE 3 END,
  id, sprite, id, CASE WHEN id IN (9, 10) THEN 10 ELSE 3 END
FROM itemdefinitions WHERE id <= 87 AND id <> 18;

-- Pet types: the id is the N of an 'a0 petN' definition.
INSERT INTO pet_types (id, name, sellable_breeds) VALUES
(0, 'Dog', 4),
(1, 'Cat', 4);

-- Trax songs: per track, "track:sample,length;...", length in seconds.
INSERT INTO songs (id, title, artist, data, length) VALUES
(1, 'Lobby Loop', 'ixlevan', '1:1,4;2,4:2:3,8:3:0,8:4:0,8', 16),
(2, 'Pool Party', 'ixlevan', '1:4,2;5,2;4,4:2:6,8:3:7,8:4:0,8', 16);

INSERT INTO help_categories (id, name) VALUES
(1, 'Getting started');

INSERT INTO help_topics (id, category_id, title, text, type) VALUES
(1, 1, 'Keep your account safe', 'Never tell anyone your password or login ticket, not even staff.', 'important'),
(2, 1, 'Getting a room', 'Open the navigator, go to your rooms and create one. Furnish it from the catalog.', '');

INSERT INTO moderation_presets (type, message) VALUES
('user', 'Please keep the chat friendly.'),
('room', 'This room breaks the hotel rules. Please change it.');

INSERT INTO moderation_preset_action_categories (id, name) VALUES
(1, 'Scamming');

INSERT INTO moderation_preset_action_messages (parent_id, name, message) VALUES
(1, 'Scam warning', 'Scamming other users is not allowed. Next time you will be banned.');

INSERT INTO navigator_frontpage (name, description, type, inner_id) VALUES
('Staff picks', 'Rooms picked by the staff', 'category', 1);
