/*
 * Runnable that clears the tab bar's isDoubleClick flag and sets its lastIndex back to -11.
 */
package com.drarario.daily.view;

class TabBarResetTask implements Runnable {
    TabBarResetTask(TabBarView tabBarView) {
         this.tabBarView = tabBarView;
    }

    final TabBarView tabBarView;

    @Override
    public void run() {
        tabBarView.isDoubleClick = false;
        tabBarView.lastIndex = -11;
   }
}
