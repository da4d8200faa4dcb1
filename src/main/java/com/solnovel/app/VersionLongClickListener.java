/*
 * Long-click listener that shows a long toast, with the current_version string inserted into the
 * version_tip format.
 */
package com.solnovel.app;

import android.view.View;
import android.widget.Toast;

class VersionLongClickListener implements View.OnLongClickListener {

    final HomeIndexActivity activity;

    VersionLongClickListener(HomeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(
                activity,
                String.format(activity.getString(R.string.version_tip),
                        activity.getString(R.string.current_version)),
                Toast.LENGTH_LONG).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
