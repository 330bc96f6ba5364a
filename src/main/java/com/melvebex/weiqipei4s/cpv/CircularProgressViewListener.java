/*
 * Callbacks for progress changes, animation resets and indeterminate-mode switches.
 */
package com.melvebex.weiqipei4s.cpv;

public interface CircularProgressViewListener {
    void onProgressUpdate(float progress);
    void onProgressUpdateEnd(float progress);
    void onAnimationReset();
    void onModeChanged(boolean isIndeterminate);
}
