/*
 * Binds the fragment_lines_list layout. Construction maps the root's view tree into two slots, the
 * root ConstraintLayout and the RecyclerView found by R.id.lines_list, and hands the RecyclerView
 * to the parent. It then marks the binding dirty and requests a rebind. Pending state lives in
 * mDirtyFlags, which is read and written under the object's lock. executeBindings only resets it,
 * because no view takes a value from the fragment variable.
 */
package ench.ment.modd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ench.ment.modd.R;

public class FragmentLinesListBindingImpl extends FragmentLinesListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Puts the lines_list view into slot 1, which the constructor casts to RecyclerView.
    sViewsWithIds.put(R.id.lines_list, 1);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentLinesListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the slot count: the root in slot 0 plus the one id-mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentLinesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings sets it
        // back to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the fragmentListLines variable
    if (1 == variableId) {
      setFragmentListLines((ench.ment.modd.ListLinesFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFragmentListLines(@Nullable ench.ment.modd.ListLinesFragment FragmentListLines) {
    // Only stores the value; no dirty bit is set and no rebind is requested.
    this.mFragmentListLines = FragmentListLines;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields registered, no field change is ever handled here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
