/*
 * Keeps a process-wide, lazily created stack of Activity frames, each tagged with a page name, so
 * navigation code can finish pages from the top down. push records a frame, and every pop variant
 * removes the top frame and finishes its Activity with RESULT_OK.
 */
package com.eldero.android.weexlib.navigator;

import android.app.Activity;

import java.util.Stack;

public class RouterTracker {
    private static RouterTracker instance;
    private Stack<ActivitFrame> mTotal;

    public static RouterTracker getInstance() {
        if (instance == null) {
            instance = new RouterTracker();
        }
        return instance;
    }

    private RouterTracker() {
        mTotal = new Stack<>();
    }


    public void push(Activity activity, String name) {
        ActivitFrame activitFrame = new ActivitFrame();
        activitFrame.setActivity(activity);
        activitFrame.setName(name);
        mTotal.add(activitFrame);
    }

    public void pop() {
        // Stack.pop throws EmptyStackException when the stack is empty.
        ActivitFrame pop = mTotal.pop();
        Activity act = pop.getActivity();
        act.setResult(Activity.RESULT_OK);
        act.finish();
    }

    public void pop(String url) {
        while (mTotal.size() > 0) {
            ActivitFrame pop = mTotal.peek();
            // Pages are finished until the top frame's name contains url, and that frame stays.
            // For example, with a.js, b.js and c.js (c on top) and url b.js, only c is finished.
            // With no match the stack is emptied.
            if (!pop.getName().contains(url)) {
                pop();
            } else {
                break;
            }
        }
    }

    public void popAll() {
        ActivitFrame peek = mTotal.peek();
        if (peek.getName() != null && peek.getName().contains("views/login/index.js")) {
            pop();
        } else {
            while (mTotal.size() > 0) {
                pop();
            }
        }
    }

    private static class ActivitFrame {
        private Activity activity;
        private String name;

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
