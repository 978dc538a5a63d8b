-- ixlevan base data: registries, roles, room models and navigator categories.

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
