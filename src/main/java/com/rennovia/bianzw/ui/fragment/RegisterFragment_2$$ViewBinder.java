/*
 * Binds RegisterFragment_2's seven views to its fields and sends clicks on the car-type, next and
 * plate-prefix views to target.onClick, then undoes this on unbind. The three check boxes get
 * fields only, with no listener attached here. bind returns an InnerUnbinder whose constructor
 * performs all lookups in source and whose unbind may be called at most once.
 */
package com.rennovia.bianzw.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.bianzw.R;

public class RegisterFragment_2$$ViewBinder<T extends RegisterFragment_2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterFragment_2> implements Unbinder {
    protected T target;

    /**
     * The raw click views are held apart from the typed fields so that unbind can remove their
     * listeners after the fields are nulled.
     */
    private View tvChooseCarView;

    private View tvNextView;

    private View tvPlateSortView;

    /**
     * If an id is missing from source, construction stops with an error naming the field from its
     * description string. Fields assigned before that point stay set on the target.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mEditPlate = finder.findRequiredViewAsType(source, R.id.editPlate, "field 'mEditPlate'", EditText.class);
      view = finder.findRequiredView(source, R.id.tvChooseCar, "field 'mTvChooseCar' and method 'onClick'");
      target.mTvChooseCar = finder.castView(view, R.id.tvChooseCar, "field 'mTvChooseCar'");
      tvChooseCarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mRadioOne = finder.findRequiredViewAsType(source, R.id.radioOne, "field 'mRadioOne'", CheckBox.class);
      target.mRadioTwo = finder.findRequiredViewAsType(source, R.id.radioTwo, "field 'mRadioTwo'", CheckBox.class);
      target.mRadioThree = finder.findRequiredViewAsType(source, R.id.radioThree, "field 'mRadioThree'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.tvNext, "field 'mTvNext' and method 'onClick'");
      target.mTvNext = finder.castView(view, R.id.tvNext, "field 'mTvNext'");
      tvNextView = view;
      // Each listener captures target directly, so it keeps calling the fragment until unbind
      // removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvPlateSort, "field 'mTvPlateSort' and method 'onClick'");
      target.mTvPlateSort = finder.castView(view, R.id.tvPlateSort, "field 'mTvPlateSort'");
      tvPlateSortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated call throws instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEditPlate = null;
      target.mTvChooseCar = null;
      target.mRadioOne = null;
      target.mRadioTwo = null;
      target.mRadioThree = null;
      target.mTvNext = null;
      target.mTvPlateSort = null;

      tvChooseCarView.setOnClickListener(null);
      tvChooseCarView = null;
      tvNextView.setOnClickListener(null);
      tvNextView = null;
      tvPlateSortView.setOnClickListener(null);
      tvPlateSortView = null;

      this.target = null;
    }
  }
}
