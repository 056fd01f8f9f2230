package com.tubb.smrv.listener;

import com.tubb.smrv.SwipeMenuLayout;

/**
 * Stand-in for the unserved tubb SwipeMenu library: told when a swipe menu starts and finishes
 * opening or closing.
 */
public interface SwipeSwitchListener {

    void beginMenuClosed(SwipeMenuLayout view);

    void beginMenuOpened(SwipeMenuLayout view);

    void endMenuClosed(SwipeMenuLayout view);

    void endMenuOpened(SwipeMenuLayout view);
}
