/*
 * Gives typed access to the fragment_lines_list layout: the RecyclerView in linesList and a
 * bindable ListLinesFragment variable. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_lines_list. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). bind attaches to a view that is already
 * inflated. Storing the fragment variable is left to the subclass, and the getter reads the
 * protected field that the subclass writes.
 */
package ench.ment.modd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ench.ment.modd.ListLinesFragment;
import ench.ment.modd.R;

public abstract class FragmentLinesListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView linesList;

  @Bindable
  protected ListLinesFragment mFragmentListLines;

  protected FragmentLinesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView linesList) {
    // The shown subclass passes 0 for _localFieldCount, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.linesList = linesList;
  }

  public abstract void setFragmentListLines(@Nullable ListLinesFragment fragmentListLines);

  @Nullable
  public ListLinesFragment getFragmentListLines() {
    return mFragmentListLines;
  }

  @NonNull
  public static FragmentLinesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_lines_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLinesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLinesListBinding>inflateInternal(inflater, R.layout.fragment_lines_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLinesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_lines_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLinesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters from the XML are not applied and the view is
    // not attached anywhere.
    return ViewDataBinding.<FragmentLinesListBinding>inflateInternal(inflater, R.layout.fragment_lines_list, null, false, component);
  }

  public static FragmentLinesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentLinesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_lines_list, because the lookup is
    // keyed by that layout id.
    return (FragmentLinesListBinding)bind(component, view, R.layout.fragment_lines_list);
  }
}
