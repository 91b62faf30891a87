/*
 * Fills an online-user row from its user variable. setUser stores the value, marks bit 0x1 and
 * requests a rebind. executeBindings then reads the name and avatar, turns a scheme-relative
 * avatar URL into an https one, and writes both into the views. Bit 0x2 stands for a full
 * invalidation. Bits 0x4 and 0x8 are set only on the local copy of the flags inside
 * executeBindings, to record which branch of the avatar choice applies.
 */
package com.baijiayun.live.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.DatabindingUtils;
import com.baijiayun.live.ui.R;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.CommonUtils;

public class BjyPadLayoutItemOnlineUserBindingImpl extends BjyPadLayoutItemOnlineUserBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // item_online_user_role has no binding expression, so it is found by id at slot 3 and its text
    // is never set here.
    sViewsWithIds.put(R.id.item_online_user_role, 3);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // State
  private long mDirtyFlags = -1L;

  public BjyPadLayoutItemOnlineUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // The 4 slots are the root, the avatar, the name and the role.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BjyPadLayoutItemOnlineUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
              , (AppCompatImageView) bindings[1]
              , (TextView) bindings[2]
              , (TextView) bindings[3]
              );
    this.itemOnlineUserAvatar.setTag(null);
    this.itemOnlineUserName.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 alone satisfies the 0x3 mask, so the first pass after construction fills both views.
        mDirtyFlags = 2L;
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
    if (BR.user == variableId) {
      setUser((IUserModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setUser(@Nullable IUserModel User) {
    this.mUser = User;
    synchronized(this) {
      // 0x1 lies inside the 0x3 mask, so every setUser call, even with the same user, reloads the
      // avatar and rewrites the name.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // user is not observed, so its later internal changes show only after setUser or
    // invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // user
    IUserModel user = mUser;
    // CommonUtils.getEncodePhoneNumber(user.getName())
    java.lang.String userNameAndroidStringCommonUtilsGetEncodePhoneNumberUserName = null;
    // user.getName()
    java.lang.String userName = null;
    // user.getAvatar()
    java.lang.String userAvatar = null;
    // (userAvatarStartsWith)?(("https:") + (userAvatar)):(userAvatar)
    java.lang.String userAvatarStartsWithHttpsUserAvatar = null;
    // ("https:") + (userAvatar)
    java.lang.String userAvatarStartsWithHttpsUserAvatarHttpsUserAvatarUserAvatar = null;
    // userAvatar.startsWith("//")
    boolean userAvatarStartsWith = false;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null user leaves name and avatar null. getEncodePhoneNumber is still called with null,
        // and loadImg receives null.
        if (user != null) {
            // read user.getName()
            userName = user.getName();
            // read user.getAvatar()
            userAvatar = user.getAvatar();
        }

        userNameAndroidStringCommonUtilsGetEncodePhoneNumberUserName = (CommonUtils.getEncodePhoneNumber(userName));

        // startsWith runs only on a non-null avatar, so a null avatar keeps the flag false and the
        // plain branch is chosen.
        if (userAvatar != null) {
            // read userAvatar.startsWith("//")
            userAvatarStartsWith = (userAvatar).startsWith("//");
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(userAvatarStartsWith) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
    }

    // The concatenation is built only when the scheme-relative branch was picked; otherwise it
    // stays null and is not used.
    if ((dirtyFlags & 0x8L) != 0) {
            // read ("https:") + (userAvatar)
            userAvatarStartsWithHttpsUserAvatarHttpsUserAvatarUserAvatar = ("https:") + (userAvatar);
    }

    if ((dirtyFlags & 0x3L) != 0) {
            // read userAvatarStartsWith ? ("https:") + (userAvatar) : userAvatar
            userAvatarStartsWithHttpsUserAvatar = ((userAvatarStartsWith) ? (userAvatarStartsWithHttpsUserAvatarHttpsUserAvatarUserAvatar) : (userAvatar));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        DatabindingUtils.loadImg(this.itemOnlineUserAvatar, userAvatarStartsWithHttpsUserAvatar);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOnlineUserName, userNameAndroidStringCommonUtilsGetEncodePhoneNumberUserName);
    }
  }
}
