/*
 * Puts a view inside a new frame layout that takes over the view's layout params. The wrapper is
 * added to the hierarchy in the view's place. On save and restore, the wrapper handles only its
 * own instance state and does not pass the calls on to the wrapped contents.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameWrapperLayout extends FrameLayout {
   public FrameWrapperLayout(Context context) {
      super(context);
   }

   static ViewGroup wrapInFrameLayout(View contents) {
      // The wrapper uses the contents' context so both views belong to the same context.
      FrameWrapperLayout wrapper = new FrameWrapperLayout(contents.getContext());
      ViewGroup.LayoutParams layoutParams = contents.getLayoutParams();
      if(layoutParams != null) {
         wrapper.setLayoutParams(layoutParams);
      }

      // The contents' original params move to the wrapper. The contents then fill the wrapper,
      // in both directions.
      layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      contents.setLayoutParams(layoutParams);
      wrapper.addView(contents);
      return wrapper;
   }

   @Override
   protected void dispatchRestoreInstanceState(SparseArray container) {
      // Thawing self only matches the freeze below, so the contents' saved ids are neither written
      // nor read through this wrapper.
      this.dispatchThawSelfOnly(container);
   }

   @Override
   protected void dispatchSaveInstanceState(SparseArray container) {
      this.dispatchFreezeSelfOnly(container);
   }
}
