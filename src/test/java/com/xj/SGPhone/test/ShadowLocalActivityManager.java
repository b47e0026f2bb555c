/*
 * A Robolectric shadow that takes the place of LocalActivityManager's startActivity,
 * getCurrentActivity and getActivity. startActivity reads the real manager's private mParent
 * field, builds the activity class named by the intent's component, sets that parent on it, and
 * drives it through create, start, postCreate and resume. It then returns the activity's window.
 * Each started activity is kept under its id and becomes the current one.
 */
package com.xj.SGPhone.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of an ActivityGroup that Robolectric's SDK 35 LocalActivityManager lacks: it
 * builds the child activity with its parent set, drives it to resumed and hands back its window.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    @RealObject
    private LocalActivityManager realManager;
    private final Map<String, Activity> children = new HashMap<>();
    private Activity current;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        // The intent must carry an explicit component whose class extends Activity, or asSubclass
        // throws ClassCastException.
        Activity parent = ReflectionHelpers.getField(realManager, "mParent");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The parent is set before create, so getParent already returns the host during onCreate.
        shadowOf(controller.get()).setParent(parent);
        controller.create().start().postCreate(null).resume();
        current = controller.get();
        // A repeated id replaces the earlier activity in the map without finishing it.
        children.put(id, current);
        return current.getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current;
    }

    @Implementation
    protected Activity getActivity(String id) {
        return children.get(id);
    }
}
