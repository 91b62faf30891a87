/*
 * Fills a chat row from an IMessageModel and a ChatPadFragment. The fragment formats time, role,
 * name and client-type icon from the message, and the sender's avatar URL goes to
 * DatabindingUtils.loadImg. Setters OR bit 0x1 (message) or 0x2 (fragment), and invalidateAll sets
 * 0x4. executeBindings takes and clears the bits under the lock. The four fragment-derived views
 * refresh on any bit (mask 0x7), while the avatar reloads only for bits 0x1 or 0x4 (mask 0x5).
 */
package com.baijiayun.live.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.live.ui.DatabindingUtils;
import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.chat.ChatPadFragment;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class ItemPadChatBindingImpl extends ItemPadChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The container is slot 6 and keeps its tag, since only views 0 to 5 have their tags
        // cleared in the constructor.
        sViewsWithIds.put(R.id.chat_container, 6);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemPadChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 7 slots: 0 root, 1 avatar, 2 name, 3 role, 4 time, 5 client icon, 6
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemPadChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order (client icon, container, role,
        // time, avatar, name), not slot order.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[5]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
        );
        this.chatClientIv.setTag(null);
        this.chatRoleType.setTag(null);
        this.chatTimeTv.setTag(null);
        this.chatUserAvatar.setTag(null);
        this.chatUserName.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x7 and 0x5, so the pass it triggers refreshes the text,
                // the icon and the avatar.
                mDirtyFlags = 0x4L;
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
        // Returns false for any other id, and a wrong object type fails at the cast.
        if (BR.message == variableId) {
            setMessage((IMessageModel) variable);
        }
        else if (BR.chatFragment == variableId) {
            setChatFragment((ChatPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable IMessageModel Message) {
        // The field is stored before bit 0x1 is set, so the scheduled pass reads the new message.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setChatFragment(@Nullable ChatPadFragment ChatFragment) {
        // Bit 0x2 is outside mask 0x5, so a new fragment refreshes the texts and icon but never
        // reloads the avatar.
        this.mChatFragment = ChatFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chatFragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IMessageModel message = mMessage;
        ChatPadFragment chatFragment = mChatFragment;
        IUserModel messageFrom = null;
        String messageFromAvatar = null;
        Drawable chatFragmentClientTypeRes = null;
        String chatFragmentRoleFromMessage = null;
        String chatFragmentNameFromMessage = null;
        String chatFragmentMessageTime = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: setChatFragment alone leaves bits at 0x2, so 0x2 & 0x5 is 0 and the sender
            // and avatar are not read again.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (message != null) {
                        // read message.getFrom()
                        messageFrom = message.getFrom();
                    }
                    // If the message or its sender is null, the avatar URL stays null and null is
                    // what loadImg receives.
                    if (messageFrom != null) {
                        // read message.getFrom().getAvatar()
                        messageFromAvatar = messageFrom.getAvatar();
                    }
            }

                // The fragment methods receive the message even when it is null. With no fragment,
                // all four values stay null and are written to the views as null.
                if (chatFragment != null) {
                    // read chatFragment.getMessageTime(message)
                    chatFragmentMessageTime = chatFragment.getMessageTime(message);
                    // read chatFragment.getClientTypeRes(message)
                    chatFragmentClientTypeRes = chatFragment.getClientTypeRes(message);
                    // read chatFragment.getRoleFromMessage(message)
                    chatFragmentRoleFromMessage = chatFragment.getRoleFromMessage(message);
                    // read chatFragment.getNameFromMessage(message)
                    chatFragmentNameFromMessage = chatFragment.getNameFromMessage(message);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatClientIv, chatFragmentClientTypeRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatRoleType, chatFragmentRoleFromMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatTimeTv, chatFragmentMessageTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatUserName, chatFragmentNameFromMessage);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs only when the message changed or on a full pass, so updating the fragment never
            // triggers another image load.
            DatabindingUtils.loadImg(this.chatUserAvatar, messageFromAvatar);
        }
    }
}
