-- ixlevan database schema (MariaDB, InnoDB, utf8mb4).

-- System registries and logs

CREATE TABLE system_requesthandlers (
  id INT NOT NULL,
  class VARCHAR(128) NOT NULL,
  enabled TINYINT(1) NOT NULL DEFAULT 1,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE system_chatcommands (
  id INT NOT NULL AUTO_INCREMENT,
  command VARCHAR(32) NOT NULL,
  class VARCHAR(128) NOT NULL,
  description VARCHAR(255) NOT NULL DEFAULT '',
  required_right VARCHAR(64) NULL DEFAULT NULL,
  syntax VARCHAR(255) NULL DEFAULT NULL,
  enabled TINYINT(1) NOT NULL DEFAULT 1,
  PRIMARY KEY (id),
  UNIQUE KEY command (command)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE system_rcon (
  command VARCHAR(64) NOT NULL,
  class VARCHAR(128) NOT NULL,
  enabled TINYINT(1) NOT NULL DEFAULT 1,
  PRIMARY KEY (command)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE system_actionlog (
  id INT NOT NULL AUTO_INCREMENT,
  timestamp DATETIME NOT NULL,
  issuer_id INT NOT NULL DEFAULT 0,
  action VARCHAR(32) NOT NULL,
  target_id INT NOT NULL DEFAULT 0,
  message TEXT NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY target_id (target_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE system_locale (
  locale VARCHAR(16) NOT NULL,
  original VARCHAR(255) NOT NULL,
  translation TEXT NOT NULL,
  PRIMARY KEY (locale, original)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE system_blacklist (
  ip VARCHAR(45) NOT NULL,
  reason VARCHAR(255) NOT NULL DEFAULT '',
  added DATETIME NULL DEFAULT NULL,
  PRIMARY KEY (ip)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Roles and rights

CREATE TABLE roles (
  id INT NOT NULL,
  name VARCHAR(64) NOT NULL,
  level INT NOT NULL DEFAULT 1,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE role_rights (
  role_id INT NOT NULL,
  `right` VARCHAR(64) NOT NULL,
  PRIMARY KEY (role_id, `right`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Users
-- No user_id, room_id, category_id, users_now, rating, tag1, tag2 or timestamp
-- columns here: the room, rights and chatlog joins name those unqualified.

CREATE TABLE users (
  id INT NOT NULL AUTO_INCREMENT,
  username VARCHAR(32) NOT NULL,
  password VARCHAR(255) NOT NULL DEFAULT '',
  email VARCHAR(255) NOT NULL DEFAULT '',
  auth_ticket VARCHAR(128) NULL DEFAULT NULL,
  role_id INT NOT NULL DEFAULT 1,
  real_name VARCHAR(64) NOT NULL DEFAULT '',
  figure VARCHAR(255) NOT NULL DEFAULT '',
  gender CHAR(1) NOT NULL DEFAULT 'M',
  motto VARCHAR(100) NOT NULL DEFAULT '',
  credits INT NOT NULL DEFAULT 0,
  pixels INT NOT NULL DEFAULT 0,
  pearls INT NOT NULL DEFAULT 0,
  respect INT NOT NULL DEFAULT 0,
  respect_points INT NOT NULL DEFAULT 3,
  pet_respect_points INT NOT NULL DEFAULT 3,
  achievement_score INT NOT NULL DEFAULT 0,
  home_room_id INT NOT NULL DEFAULT 0,
  sound_volume INT NOT NULL DEFAULT 100,
  im_blockrequests TINYINT(1) NOT NULL DEFAULT 0,
  bb_wins INT NOT NULL DEFAULT 0,
  bb_tiles INT NOT NULL DEFAULT 0,
  bg_goals INT NOT NULL DEFAULT 0,
  online TINYINT(1) NOT NULL DEFAULT 0,
  registered DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  lastonline DATETIME NULL DEFAULT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY username (username),
  UNIQUE KEY auth_ticket (auth_ticket)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_accesslog (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL,
  ip VARCHAR(45) NOT NULL,
  login DATETIME NOT NULL,
  logout DATETIME NULL DEFAULT NULL,
  PRIMARY KEY (id),
  KEY user_id (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_badges (
  user_id INT NOT NULL,
  badge VARCHAR(32) NOT NULL,
  slot TINYINT NOT NULL DEFAULT 0,
  PRIMARY KEY (user_id, badge)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_effects (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL,
  effect_id INT NOT NULL,
  total_duration INT NOT NULL DEFAULT 0,
  enabled TINYINT(1) NOT NULL DEFAULT 0,
  enabled_at DATETIME NULL DEFAULT NULL,
  PRIMARY KEY (id),
  KEY user_id (user_id, effect_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_favoriterooms (
  user_id INT NOT NULL,
  room_id INT NOT NULL,
  PRIMARY KEY (user_id, room_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_roomvisits (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL,
  room_id INT NOT NULL,
  entry DATETIME NOT NULL,
  `exit` DATETIME NULL DEFAULT NULL,
  PRIMARY KEY (id),
  KEY user_id (user_id, entry),
  KEY room_id (room_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_imbuddies (
  user_id INT NOT NULL,
  user2_id INT NOT NULL,
  accepted TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (user_id, user2_id),
  KEY user2_id (user2_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_imlog (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL,
  receiver_id INT NOT NULL,
  timestamp DATETIME NOT NULL,
  message TEXT NOT NULL,
  PRIMARY KEY (id),
  KEY user_id (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_giftlog (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL,
  receiver_id INT NOT NULL,
  `timestamp` DATETIME NOT NULL,
  product_id INT NOT NULL,
  note TEXT NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_tags (
  user_id INT NOT NULL,
  tag VARCHAR(32) NOT NULL,
  PRIMARY KEY (user_id, tag)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_ignores (
  user_id INT NOT NULL,
  ignored_id INT NOT NULL,
  PRIMARY KEY (user_id, ignored_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_wardrobe (
  user_id INT NOT NULL,
  slot INT NOT NULL,
  figure VARCHAR(255) NOT NULL DEFAULT '',
  gender CHAR(1) NOT NULL DEFAULT 'M',
  PRIMARY KEY (user_id, slot)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Subscriptions

CREATE TABLE subscriptions (
  id VARCHAR(32) NOT NULL,
  name VARCHAR(64) NOT NULL,
  price INT NOT NULL DEFAULT 0,
  specialrightslevel TINYINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE subscription_rights (
  subscription_id VARCHAR(32) NOT NULL,
  `right` VARCHAR(64) NOT NULL,
  PRIMARY KEY (subscription_id, `right`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE subscription_badges (
  subscription_id VARCHAR(32) NOT NULL,
  badge VARCHAR(32) NOT NULL,
  PRIMARY KEY (subscription_id, badge)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_subscriptions (
  user_id INT NOT NULL,
  subscription_id VARCHAR(32) NOT NULL,
  activated_at DATETIME NOT NULL,
  expires_at DATETIME NOT NULL,
  PRIMARY KEY (user_id, subscription_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Achievements

CREATE TABLE achievements (
  id INT NOT NULL AUTO_INCREMENT,
  group_name VARCHAR(64) NOT NULL,
  category VARCHAR(32) NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  UNIQUE KEY group_name (group_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE achievement_levels (
  achievement_id INT NOT NULL,
  level INT NOT NULL,
  required_progress INT NOT NULL DEFAULT 1,
  reward_pixels INT NOT NULL DEFAULT 0,
  reward_score INT NOT NULL DEFAULT 0,
  PRIMARY KEY (achievement_id, level)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_achievements (
  user_id INT NOT NULL,
  group_name VARCHAR(64) NOT NULL,
  level INT NOT NULL DEFAULT 0,
  progress INT NOT NULL DEFAULT 0,
  PRIMARY KEY (user_id, group_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Rooms and navigator

CREATE TABLE roommodels (
  name VARCHAR(64) NOT NULL,
  door_x INT NOT NULL,
  door_y INT NOT NULL,
  door_z FLOAT NOT NULL DEFAULT 0,
  door_rotation INT NOT NULL DEFAULT 2,
  has_pool TINYINT(1) NOT NULL DEFAULT 0,
  club_only TINYINT(1) NOT NULL DEFAULT 0,
  heightmap TEXT NOT NULL,
  PRIMARY KEY (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- No owner column: the queries select u.username AS owner.
CREATE TABLE rooms (
  id INT NOT NULL AUTO_INCREMENT,
  owner_id INT NOT NULL DEFAULT 0,
  name VARCHAR(100) NOT NULL,
  description VARCHAR(255) NOT NULL DEFAULT '',
  model_name VARCHAR(64) NOT NULL,
  files VARCHAR(255) NOT NULL DEFAULT '',
  category_id INT NOT NULL DEFAULT 0,
  state TINYINT NOT NULL DEFAULT 0,
  password VARCHAR(64) NOT NULL DEFAULT '',
  users_now INT NOT NULL DEFAULT 0,
  users_max INT NOT NULL DEFAULT 25,
  wallpaper VARCHAR(32) NOT NULL DEFAULT '',
  floor VARCHAR(32) NOT NULL DEFAULT '',
  landscape VARCHAR(32) NOT NULL DEFAULT '',
  hide_walls TINYINT(1) NOT NULL DEFAULT 0,
  wall_thickness INT NOT NULL DEFAULT 0,
  floor_thickness INT NOT NULL DEFAULT 0,
  rating INT NOT NULL DEFAULT 0,
  icon VARCHAR(255) NOT NULL DEFAULT '',
  tag1 VARCHAR(32) NOT NULL DEFAULT '',
  tag2 VARCHAR(32) NOT NULL DEFAULT '',
  allow_pets TINYINT(1) NOT NULL DEFAULT 1,
  allow_pets_eat TINYINT(1) NOT NULL DEFAULT 0,
  allow_walkthrough TINYINT(1) NOT NULL DEFAULT 0,
  all_kicking TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY owner_id (owner_id),
  KEY category_id (category_id),
  KEY name (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- No id or username column: joined with users on id=user_id.
CREATE TABLE room_rights (
  room_id INT NOT NULL,
  user_id INT NOT NULL,
  PRIMARY KEY (room_id, user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE chatlog (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL,
  room_id INT NOT NULL,
  timestamp DATETIME NOT NULL,
  message TEXT NOT NULL,
  receiver_id INT NULL DEFAULT NULL,
  PRIMARY KEY (id),
  KEY room_id (room_id, timestamp),
  KEY user_id (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE navigator_categories (
  id INT NOT NULL,
  name VARCHAR(64) NOT NULL,
  required_right VARCHAR(64) NULL DEFAULT NULL,
  enabled TINYINT(1) NOT NULL DEFAULT 1,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE navigator_frontpage (
  id INT NOT NULL AUTO_INCREMENT,
  parent_id INT NOT NULL DEFAULT 0,
  ordernum INT NOT NULL DEFAULT 0,
  enabled TINYINT(1) NOT NULL DEFAULT 1,
  name VARCHAR(64) NOT NULL DEFAULT '',
  description VARCHAR(255) NOT NULL DEFAULT '',
  image_type VARCHAR(16) NOT NULL DEFAULT 'internal',
  auto_expand TINYINT(1) NOT NULL DEFAULT 0,
  image_label VARCHAR(255) NOT NULL DEFAULT '',
  image_external VARCHAR(255) NOT NULL DEFAULT '',
  type VARCHAR(16) NOT NULL DEFAULT 'room',
  inner_id INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Items and catalog

CREATE TABLE itemdefinitions (
  id INT NOT NULL,
  sprite VARCHAR(64) NOT NULL,
  sprite_id INT NOT NULL DEFAULT 0,
  inventorytype INT NOT NULL DEFAULT 1,
  color VARCHAR(64) NOT NULL DEFAULT '',
  length TINYINT NOT NULL DEFAULT 1,
  width TINYINT NOT NULL DEFAULT 1,
  height FLOAT NOT NULL DEFAULT 0,
  flags VARCHAR(16) NOT NULL DEFAULT 'S',
  effect_id INT NOT NULL DEFAULT 0,
  name VARCHAR(100) NOT NULL DEFAULT '',
  description VARCHAR(255) NOT NULL DEFAULT '',
  data VARCHAR(255) NOT NULL DEFAULT '',
  class VARCHAR(64) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE items (
  id INT NOT NULL AUTO_INCREMENT,
  definition_id INT NOT NULL,
  owner_id INT NOT NULL DEFAULT 0,
  room_id INT NOT NULL DEFAULT 0,
  x INT NULL DEFAULT NULL,
  y INT NULL DEFAULT NULL,
  z FLOAT NULL DEFAULT NULL,
  rotation TINYINT NULL DEFAULT NULL,
  wallposition VARCHAR(64) NULL DEFAULT NULL,
  state TEXT NOT NULL DEFAULT '',
  data TEXT NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY owner_id (owner_id, room_id),
  KEY room_id (room_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE catalog_pages (
  id INT NOT NULL,
  parent_id INT NOT NULL DEFAULT -1,
  ordernum INT NOT NULL DEFAULT 0,
  name VARCHAR(64) NOT NULL,
  required_right VARCHAR(64) NULL DEFAULT NULL,
  enabled TINYINT(1) NOT NULL DEFAULT 1,
  is_category TINYINT(1) NOT NULL DEFAULT 0,
  icon_color INT NOT NULL DEFAULT 0,
  icon_image INT NOT NULL DEFAULT 0,
  layout VARCHAR(32) NOT NULL DEFAULT 'default_3x3',
  headline_image VARCHAR(128) NOT NULL DEFAULT '',
  teaser_image VARCHAR(128) NOT NULL DEFAULT '',
  special_image VARCHAR(128) NOT NULL DEFAULT '',
  text1 TEXT NOT NULL DEFAULT '',
  text2 TEXT NOT NULL DEFAULT '',
  details TEXT NOT NULL DEFAULT '',
  teaser_text TEXT NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE catalog_products (
  id INT NOT NULL,
  page_id INT NOT NULL,
  ordernum INT NOT NULL DEFAULT 0,
  code VARCHAR(64) NOT NULL,
  definition_id INT NOT NULL,
  amount INT NOT NULL DEFAULT 1,
  cost_credits INT NOT NULL DEFAULT 0,
  cost_pixels INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY page_id (page_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE vouchers (
  code VARCHAR(32) NOT NULL,
  type VARCHAR(32) NOT NULL,
  data VARCHAR(255) NOT NULL DEFAULT '',
  PRIMARY KEY (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Pets and music

CREATE TABLE pet_types (
  id INT NOT NULL,
  name VARCHAR(64) NOT NULL DEFAULT '',
  sellable_breeds INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_pets (
  id INT NOT NULL AUTO_INCREMENT,
  owner_id INT NOT NULL,
  room_id INT NOT NULL DEFAULT 0,
  name VARCHAR(32) NOT NULL,
  type_id INT NOT NULL,
  breed INT NOT NULL DEFAULT 0,
  color VARCHAR(16) NOT NULL DEFAULT '',
  experience INT NOT NULL DEFAULT 0,
  energy INT NOT NULL DEFAULT 100,
  nutrition INT NOT NULL DEFAULT 100,
  respect INT NOT NULL DEFAULT 0,
  x INT NOT NULL DEFAULT 0,
  y INT NOT NULL DEFAULT 0,
  created DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY owner_id (owner_id, room_id),
  KEY room_id (room_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE songs (
  id INT NOT NULL AUTO_INCREMENT,
  title VARCHAR(100) NOT NULL DEFAULT '',
  artist VARCHAR(100) NOT NULL DEFAULT '',
  data TEXT NOT NULL,
  length INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Help tool and moderation

CREATE TABLE help_categories (
  id INT NOT NULL,
  name VARCHAR(64) NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE help_topics (
  id INT NOT NULL,
  category_id INT NOT NULL,
  title VARCHAR(128) NOT NULL,
  text TEXT NOT NULL,
  type VARCHAR(16) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE moderation_tickets (
  id INT NOT NULL AUTO_INCREMENT,
  priority INT NOT NULL DEFAULT 0,
  type INT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  user_id INT NOT NULL,
  reported_id INT NOT NULL DEFAULT 0,
  picker_id INT NOT NULL DEFAULT 0,
  room_id INT NOT NULL DEFAULT 0,
  room_name VARCHAR(100) NOT NULL DEFAULT '',
  message TEXT NOT NULL,
  timestamp DATETIME NOT NULL,
  lastupdate DATETIME NULL DEFAULT NULL,
  PRIMARY KEY (id),
  KEY status (status),
  KEY user_id (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE moderation_bans (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL DEFAULT 0,
  ip VARCHAR(45) NULL DEFAULT NULL,
  message TEXT NOT NULL,
  expires_at DATETIME NOT NULL,
  issued_at DATETIME NOT NULL,
  issued_by INT NOT NULL DEFAULT 0,
  extra_info TEXT NULL DEFAULT NULL,
  PRIMARY KEY (id),
  KEY user_id (user_id),
  KEY ip (ip)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE moderation_presets (
  id INT NOT NULL AUTO_INCREMENT,
  type VARCHAR(8) NOT NULL,
  message TEXT NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE moderation_preset_action_categories (
  id INT NOT NULL,
  name VARCHAR(64) NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE moderation_preset_action_messages (
  id INT NOT NULL AUTO_INCREMENT,
  parent_id INT NOT NULL,
  name VARCHAR(64) NOT NULL,
  message TEXT NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
