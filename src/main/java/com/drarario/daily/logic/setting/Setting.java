/*
 * Plain holder of two int setting flags; new instances start with auto danmaku on and night mode
 * off.
 */
package com.drarario.daily.logic.setting;

/**
 * 用户设置：自动弹幕、夜间模式，1为开。
 */
public class Setting {
    public int autoDanmaku = 1;
    public int nightMode = 0;

    @Override
    public String toString() {
        return "Setting{autoDanmaku=" + autoDanmaku + ", nightMode=" + nightMode + "}";
    }
}
