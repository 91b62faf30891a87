/*
 * Declares the view references of a chat item layout and its two bindable variables: an
 * IMessageModel and a ChatPadFragment. A subclass supplies the setters, and the getters return the
 * protected fields those setters write. Static inflate and bind factories create or wrap a view
 * tree of R.layout.item_pad_chat, passing the default binding component unless a caller supplies
 * its own.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.chat.ChatPadFragment;
import com.baijiayun.livecore.models.imodels.IMessageModel;

public abstract class ItemPadChatBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chatClientIv;

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final TextView chatRoleType;

  @NonNull
  public final TextView chatTimeTv;

  @NonNull
  public final AppCompatImageView chatUserAvatar;

  @NonNull
  public final TextView chatUserName;

  /**
   * The subclass passes views it has already cast from its mapped slots, and each is stored once
   * in a final field.
   */
  protected ItemPadChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chatClientIv, FrameLayout chatContainer, TextView chatRoleType,
      TextView chatTimeTv, AppCompatImageView chatUserAvatar, TextView chatUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatClientIv = chatClientIv;
    this.chatContainer = chatContainer;
    this.chatRoleType = chatRoleType;
    this.chatTimeTv = chatTimeTv;
    this.chatUserAvatar = chatUserAvatar;
    this.chatUserName = chatUserName;
  }

  /**
   * A null message is allowed; the implementation still passes it to the fragment's formatting
   * methods.
   */
  public abstract void setMessage(@Nullable IMessageModel message);

  @Nullable
  public IMessageModel getMessage() {
    return mMessage;
  }

  /**
   * The implementation uses the fragment to derive the row's time, role, name and client icon.
   */
  public abstract void setChatFragment(@Nullable ChatPadFragment chatFragment);

  @Nullable
  public ChatPadFragment getChatFragment() {
    return mChatFragment;
  }

  /**
   * Uses the component from DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemPadChatBinding>inflateInternal(inflater, R.layout.item_pad_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller must add the returned root itself.
    return ViewDataBinding.<ItemPadChatBinding>inflateInternal(inflater, R.layout.item_pad_chat, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ItemPadChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPadChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPadChatBinding)bind(component, view, R.layout.item_pad_chat);
  }
  /**
   * Null until the matching setter runs.
   */
  @Nullable
 protected IMessageModel mMessage;

  @Nullable
 protected ChatPadFragment mChatFragment;
}
