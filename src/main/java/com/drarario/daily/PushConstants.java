/*
 * Holds a permission name constant for receiving push messages, kept in a nested class.
 */
package com.drarario.daily;

public final class PushConstants {

    /**
     * 关于小米推送权限的常量
     */
    public static final class PermissionConstants {

        /**
         * 小米推送的权限.
         */
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.umeng.message.example.permission.MIPUSH_RECEIVE";
    }

}
