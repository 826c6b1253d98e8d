package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

/**
 * The chat message list's look shared by its rows.
 */
public abstract class MessageLayoutUI {

    /** The avatar's look: a default image, corner radius and size; 0 / null: the row's own. */
    public static class Properties {

        private static final Properties sInstance = new Properties();

        private int avatar;
        private int avatarRadius;
        private int[] avatarSize;

        public static Properties getInstance() {
            return sInstance;
        }

        public int getAvatar() {
            return avatar;
        }

        public int getAvatarRadius() {
            return avatarRadius;
        }

        public int[] getAvatarSize() {
            return avatarSize;
        }
    }
}
