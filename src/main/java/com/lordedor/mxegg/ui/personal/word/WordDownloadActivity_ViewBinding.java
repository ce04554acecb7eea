package com.lordedor.mxegg.ui.personal.word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordedor.mxegg.R;

public class WordDownloadActivity_ViewBinding implements Unbinder {
  private WordDownloadActivity target;

  @UiThread
  public WordDownloadActivity_ViewBinding(WordDownloadActivity target) {
    // Looks views up in the window's decor view, so rvData must already be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordDownloadActivity_ViewBinding(WordDownloadActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordDownloadActivity target = this.target;
    // Unbinding is allowed once only; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
  }
}
