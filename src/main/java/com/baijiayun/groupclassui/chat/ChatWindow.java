/*
 * Shows a group-class chat panel: a message list, a text box with emoji and image sending, a
 * mute-all switch for staff, and the online user count. ChatWindow is the view side of a
 * ChatPresenter it creates when its layout is built. The presenter owns the messages, the current
 * user and the mute state, and calls the notify methods here, which move to the UI thread when
 * called from elsewhere. The inner adapter reads every row straight from the presenter and picks a
 * layout by message kind and by whether the sender is the current user. The presenter subscribes
 * only after the room reports a connection and is destroyed in onDestroy.
 */
package com.baijiayun.groupclassui.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.BJCommonImageCropModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.chat.emoji.EmojiFragment;
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.groupclassui.chat.utils.CenterImageSpan;
import com.baijiayun.groupclassui.chat.utils.URLImageParser;
import com.baijiayun.groupclassui.model.UploadingImageModel;
import com.baijiayun.groupclassui.util.ChatImageUtil;
import com.baijiayun.groupclassui.util.LinearLayoutWrapManager;
import com.baijiayun.groupclassui.widget.ChatMessageView;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.Utils;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天
 */

public class ChatWindow extends BaseWindow implements IChatContract.View {

    private TextView chatUserCountTv;
    private RecyclerView chatRv;
    private ChatMessageAdapter messageAdapter;
    private CheckBox forbiddenCheckBox;
    private EditText msgSendEt;
    private ImageView emojiSendIv, msgSendIv;
    private FrameLayout emojiContainer;
    /**
     * Keyed by each expression's box name and filled once in initEmoji. sendTextMessage looks up
     * the whole trimmed input here to decide whether to send an emoji.
     */
    private Map<String, LPExpressionModel> emojiMap;
    private ImageView closeIv;
    private TextView newMessageTv;
    /**
     * Created in initView, so the adapter and listeners that call it only work after onCreateView
     * has run.
     */
    ChatPresenter chatPresenter;
    /**
     * Set in onCreateView and cleared in onDestroy. Several callbacks check it for null so they do
     * nothing once the window is gone.
     */
    Context context;
    EmojiFragment emojiFragment;
    /**
     * Flipped only by the emoji button. removeEmojiFragment hides the panel but leaves this flag
     * unchanged.
     */
    private boolean isShowEmoji;
    /**
     * The constructor casts the passed context to this interface, so that context must implement
     * it or construction throws ClassCastException. It is used to open the full-screen image
     * viewer.
     */
    private IChatMessageCallback callback;
    /**
     * When true, bound rows get no background and the selected/checked bubble logic is skipped.
     */
    private boolean isHideBubbleBg = false;
    /**
     * Ids carried by fake join/leave messages. getItemViewType tests them before the message type,
     * so these rows always use the join/leave layout.
     */
    public static final String MESSAGE_USER_IN = "fake_message_user_in";
    public static final String MESSAGE_USER_OUT = "fake_message_user_out";
    /**
     * Tracks which icon the send button shows: the image picker while the box is empty, the send
     * arrow once it has text. It starts as image because the box starts empty.
     */
    private static final int INPUT_TYPE_IMAGE = 0;
    private static final int INPUT_TYPE_TEXT = 1;
    private int inputType = INPUT_TYPE_IMAGE;

    public ChatWindow(Context context) {
        super(context);
        this.callback = (IChatMessageCallback) context;
        initEmoji();
    }

    /**
     * Puts plain text on the clipboard. Any exception, including a null context after onDestroy,
     * is caught and gives false.
     */
    private boolean copy(String text) {
        try {
            ClipboardManager cm = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData mClipData = ClipData.newPlainText("Label", text);
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds a three-entry state list for image bubbles. Selected and checked gives the product
     * colour; unselected and checked, and unselected and unchecked, both give the dialog negative
     * colour with the other corner layout. No entry covers selected without checked, because
     * setMultiCheckedState never sets that pair.
     */
    private Drawable getMultiImgStateDrawable() {
        int radius = DisplayUtils.dip2px(context, 16);
        Drawable multiRightBg = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadii(radius, 0, radius, radius)
                .build();
        Drawable multiLeftBg = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadii(0, radius, radius, radius)
                .build();
        Drawable defaultBg = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadii(0, radius, radius, radius)
                .build();
        return new StateListDrawableBuilder()
                .multiState(
                        new int[][]{
                                new int[]{android.R.attr.state_selected, R.attr.bjlive_state_checked_img},
                                new int[]{-android.R.attr.state_selected, R.attr.bjlive_state_checked_img},
                                new int[]{-android.R.attr.state_selected, -R.attr.bjlive_state_checked_img}},
                        new Drawable[]{multiRightBg, multiLeftBg, defaultBg})
                .multiBuild();
    }

    /**
     * Same three backgrounds as the image version, but keyed on R.attr.state_checked, which is the
     * state setMultiState drives on ChatMessageView.
     */
    private Drawable getMultiTextStateDrawable() {
        int radius = DisplayUtils.dip2px(context, 16);
        Drawable multiRightBg = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadii(radius, 0, radius, radius)
                .build();
        Drawable multiLeftBg = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadii(0, radius, radius, radius)
                .build();
        Drawable defaultBg = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadii(0, radius, radius, radius)
                .build();
        return new StateListDrawableBuilder()
                .multiState(
                        new int[][]{
                                new int[]{android.R.attr.state_selected, R.attr.state_checked},
                                new int[]{-android.R.attr.state_selected, R.attr.state_checked},
                                new int[]{-android.R.attr.state_selected, -R.attr.state_checked}},
                        new Drawable[]{multiRightBg, multiLeftBg, defaultBg})
                .multiBuild();
    }

    /**
     * Duplicate box names keep the last expression seen. This runs in the constructor, so iRouter
     * and its live room must already be usable then.
     */
    private void initEmoji() {
        List<LPExpressionModel> expressions = iRouter.getLiveRoom().getExpressions();
        emojiMap = new HashMap<>();
        for (LPExpressionModel item : expressions) {
            emojiMap.put(item.getBoxName(), item);
        }
    }

    private void initListener() {
        // updateView and notifyForbidStatus call setChecked, which also fires this listener. Only
        // a real press is forwarded, so syncing the switch to the server state never sends a new
        // forbid request.
        forbiddenCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!forbiddenCheckBox.isPressed()) {
                return;
            }
            chatPresenter.forbidChat(isChecked);
        });

        // The keyboard's send action sends what is typed, clears the box and hides the keyboard.
        // Returning true consumes the action.
        msgSendEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendTextMessage();
                msgSendEt.getText().clear();
                Utils.hideSoftInput(msgSendEt, context);
                return true;
            }
            return false;
        });

        // Tapping the box asks the IME to show only when it is not already active. It always
        // closes the emoji panel, so the keyboard and the panel are not both open.
        msgSendEt.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                boolean isOpen = inputMethodManager.isActive();
                if (!isOpen) {
                    inputMethodManager.showSoftInput(msgSendEt, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            removeEmojiFragment();
        });

        msgSendEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only a change of mode swaps the icon and padding. The first typed character moves
            // IMAGE to TEXT and sets the send icon with zero padding; later characters only
            // reassign TEXT. Clearing the box restores the picker icon with 2 dp padding.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (inputType == INPUT_TYPE_IMAGE) {
                        msgSendIv.setImageResource(R.drawable.ic_chat_send);
                        msgSendIv.setPadding(0, 0, 0, 0);
                    }
                    inputType = INPUT_TYPE_TEXT;
                } else {
                    if (inputType == INPUT_TYPE_TEXT) {
                        msgSendIv.setImageResource(R.drawable.bg_chat_send_img_selector);
                        int padding = DisplayUtils.dip2px(context, 2);
                        msgSendIv.setPadding(padding, padding, padding, padding);
                    }
                    inputType = INPUT_TYPE_IMAGE;
                }
            }
        });
        // setFilters replaces any filters set earlier, so the inner LengthFilter is the only
        // limit: 140 UTF-16 units.
        msgSendEt.setFilters(new InputFilter[]{new LengthFilter(140)});
        // In text mode, a non-blank trimmed input is sent and the box is cleared either way. In
        // image mode, a single-image album picker opens. Both paths then close the emoji panel and
        // the keyboard.
        msgSendIv.setOnClickListener(v -> {
            if (inputType == INPUT_TYPE_TEXT) {
                if (!TextUtils.isEmpty(msgSendEt.getText().toString().trim())) {
                    sendTextMessage();
                }
                msgSendEt.getText().clear();
            } else {
                // After onDestroy the context is null, so the tap returns before the panel and
                // keyboard cleanup.
                if (context == null)
                    return;
                ThemeConfig.Builder builder = new ThemeConfig.Builder();
                builder.setMainElementsColor(ContextCompat.getColor(context, R.color.bjysc_live_blue));
                BJCommonImageCropHelper.openImageSingleAblum(context, BJCommonImageCropHelper.PhotoCropType.Free, builder.build(), new BJCommonImageCropHelper.BJCommonImageCropResult() {
                    @Override
                    public void onSuccess(ArrayList<BJCommonImageCropModel> photos, final ArrayList<BJCommonImageCropModel> cropPhotos) {
                        // Prefers the cropped result over the original. Only the first photo's
                        // path is sent, with that list's size as the count. If both lists are
                        // empty, an empty path with count 0 goes to the presenter.
                        int uriCount = 0;
                        String originUrl = "";
                        if (cropPhotos != null && cropPhotos.size() > 0) {
                            Uri cropUri = cropPhotos.get(0).getCropOriginalUri();
                            originUrl = cropUri.getPath();
                            uriCount = cropPhotos.size();
                        } else if (photos != null && photos.size() > 0) {
                            Uri originalUri = photos.get(0).getOriginalUri();
                            originUrl = originalUri.getPath();
                            uriCount = photos.size();

                        }
                        chatPresenter.sendImageMessage(originUrl, uriCount);
                    }
                });
            }
            removeEmojiFragment();
            Utils.hideSoftInput(msgSendEt, context);
        });


        // Hides the keyboard and toggles the panel. When opening, the container is shown and a new
        // EmojiFragment is added 100 ms later, after the hide request has been made.
        emojiSendIv.setOnClickListener(v -> {
            Utils.hideSoftInput(msgSendEt, context);
            isShowEmoji = !isShowEmoji;
            if (!isShowEmoji) {
                removeEmojiFragment();
                return;
            }
            emojiContainer.postDelayed(() -> {
                emojiContainer.setVisibility(View.VISIBLE);
                emojiSendIv.setSelected(true);
                emojiFragment = EmojiFragment.newInstance();
                emojiFragment.setRouter(iRouter);
                // Appends the chosen box name to the current text and moves the cursor to the end
                // so typing continues after it.
                emojiFragment.setCallBack(expression -> {
                    msgSendEt.setText(msgSendEt.getEditableText().append(expression.getBoxName()));
                    msgSendEt.setSelection(msgSendEt.getText().length());
                });
                // The context must be an AppCompatActivity. The fragment goes into the emoji
                // FrameLayout container.
                FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.dialog_message_send_emoji, emojiFragment);
                transaction.commit();
            }, 100);
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatPresenter.closeChatWindow();
            }
        });

        // Jumps the list to its end when the new-message tip is tapped.
        newMessageTv.setOnClickListener(v -> {
            chatRv.scrollToPosition(messageAdapter.getItemCount());
        });

        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll, up or down, hides the new-message tip.
                if (Math.abs(dy) > 0) {
                    if (newMessageTv.getVisibility() == View.VISIBLE)
                        newMessageTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Finds the views, builds the adapter and presenter, and attaches listeners last, because the
     * listeners use both.
     */
    private void initView(Context context, View view) {
        chatUserCountTv = (TextView) view.findViewById(R.id.chat_user_count_tv);
        chatRv = (RecyclerView) view.findViewById(R.id.chat_rv);
        forbiddenCheckBox = (CheckBox) view.findViewById(R.id.chat_forbidden_cb);
        msgSendEt = view.findViewById(R.id.chat_editText);
        msgSendIv = view.findViewById(R.id.text_send_iv);
        emojiSendIv = view.findViewById(R.id.dialog_message_emoji);
        emojiContainer = view.findViewById(R.id.dialog_message_send_emoji);
        newMessageTv = view.findViewById(R.id.new_message_tips_tv);
        messageAdapter = new ChatMessageAdapter();
        // View types 0 and 1 (text from me, text from others) keep no holders in the shared pool,
        // so new text rows inflate fresh holders instead of reusing ones bound to other messages.
        chatRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
        chatRv.getRecycledViewPool().setMaxRecycledViews(1, 0);
        chatRv.setLayoutManager(new LinearLayoutWrapManager(context));
        chatRv.setAdapter(messageAdapter);
        closeIv = view.findViewById(R.id.chat_close_iv);
        chatPresenter = new ChatPresenter(ChatWindow.this);
        initListener();
    }

    /**
     * Its only caller, onMessageArrived, runs after notifyItemInserted, when the presenter already
     * counts the new message. So itemCount - 2 is the row that was last before it. Example: 10
     * messages and an 11th arrives, giving itemCount 11; the list counts as at the bottom if row 9
     * is the last visible row and scrolling is idle. An empty list counts as at the bottom.
     */
    private boolean isChatRVAtBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatRv.getLayoutManager();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        int scrollState = chatRv.getScrollState();
        if (childCount == 0) {
            return true;
        }
        //通过下面的判断来确定recycleView是否滚动到底部了
        if (childCount > 0 && lastItem == itemCount - 2 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserts the row, then either scrolls to the end or shows the tip. force comes from the
     * presenter's moveToEnd flag and overrides the bottom check.
     */
    private void onMessageArrived(int messageIndex, boolean force) {
        messageAdapter.notifyItemInserted(messageIndex);
        // auto to scroll to bottom if item show at bottom
        if (isChatRVAtBottom() || force) {
            newMessageTv.setVisibility(View.GONE);
            chatRv.scrollToPosition(messageAdapter.getItemCount());
        } else {
            newMessageTv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Rebinds a single row so its ChatMessageView can show the translation stored in the
     * presenter's message.
     */
    private void onTranslateMessageArrived(int messageIndex) {
        messageAdapter.notifyItemChanged(messageIndex);
    }

    /**
     * Does nothing until a fragment has been created. Otherwise it hides the container, deselects
     * the emoji button and commits a removal of the current fragment.
     */
    private void removeEmojiFragment() {
        if (emojiFragment != null) {
            emojiContainer.setVisibility(View.GONE);
            emojiSendIv.setSelected(false);
            FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.remove(emojiFragment);
            transaction.commit();
        }
    }

    /**
     * If the whole trimmed input equals one box name, it is sent as an emoji in the form "[" + key
     * + "]". Anything else, such as a box name followed by a word, goes out untrimmed as text, and
     * getMixText renders its known tokens as images.
     */
    private void sendTextMessage() {
        LPExpressionModel model = emojiMap.get(msgSendEt.getText().toString().trim());
        if (model != null) {
            chatPresenter.sendEmojiMessage("[" + model.getKey() + "]");
        } else {
            chatPresenter.sendTextMessage(msgSendEt.getText().toString());
        }
    }

    /**
     * Holds no list of its own: the count and each row come from the presenter on every call, so
     * the presenter must update its data before any notify call reaches this adapter.
     */
    class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.BaseViewHolder> {

        /**
         * Seven view types. The emoji kinds reuse the text layouts and TextViewHolder; they differ
         * only in having translation disabled during binding.
         */
        private static final int MESSAGE_TYPE_TEXT_MINE = 0;
        private static final int MESSAGE_TYPE_TEXT_OTHERS = 1;
        private static final int MESSAGE_TYPE_EMOJI_MINE = 2;
        private static final int MESSAGE_TYPE_EMOJI_OTHERS = 3;
        private static final int MESSAGE_TYPE_IMAGE_MINE = 4;
        private static final int MESSAGE_TYPE_IMAGE_OTHERS = 5;
        private static final int MESSAGE_TYPE_USER_IN_USER_OUT = 6;

        /**
         * Compares user numbers rather than objects, so the current user's messages match even
         * when they are separate instances.
         */
        private boolean isMyself(IMessageModel iMessageModel) {
            return iMessageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber());
        }

        /**
         * Finds bracketed tokens made of ASCII letters, digits and CJK ideographs. Each token that
         * is a key in the presenter's expression map, brackets included, is covered by a centred
         * image span sized from the text size; unknown tokens stay as literal text. Example: in
         * "hi[abc]" with "[abc]" known, the span covers index 2 to 7.
         */
        private SpannableStringBuilder getMixText(String text, TextView textView) {
            String pattern = "\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+]";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(text);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            while (m.find()) {
                if (chatPresenter.getExpressions().containsKey(m.group())) {
                    URLImageParser urlImageParser = new URLImageParser(textView, textView.getTextSize());
                    String url = chatPresenter.getExpressions().get(m.group());
                    Drawable drawable = urlImageParser.getDrawable(url);
                    builder.setSpan(new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.removeSpan(m.group());
                }
            }
            return builder;
        }

        /**
         * Removes every known expression token, so only words are sent for translation. replace
         * drops all copies of a token at once, so later matches of the same token change nothing.
         */
        private String getTranslateText(String text) {
            String pattern = "\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+]";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(text);
            while (m.find()) {
                if (chatPresenter.getExpressions().containsKey(m.group())) {
                    text = text.replace(m.group(), "");
                }
            }
            return text;
        }

        /**
         * For image bubbles: teacher messages are always checked and are selected only when they
         * are the current user's. Other senders' messages are selected and checked together only
         * when they are the current user's. With getMultiImgStateDrawable, own messages get the
         * product colour and the rest get the dialog negative colour.
         */
        private void setMultiCheckedState(CheckImageView multiTextImgCheckTv, IMessageModel iMessageModel) {
            if (iMessageModel.getFrom().getType() == LPConstants.LPUserType.Teacher) {
                if (iMessageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber())) {
                    multiTextImgCheckTv.setSelected(true);
                } else {
                    multiTextImgCheckTv.setSelected(false);
                }
                multiTextImgCheckTv.setStateChecked(true);
            } else {
                if (iMessageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber())) {
                    multiTextImgCheckTv.setSelected(true);
                    multiTextImgCheckTv.setStateChecked(true);
                } else {
                    multiTextImgCheckTv.setSelected(false);
                    multiTextImgCheckTv.setStateChecked(false);
                }
            }
        }

        /**
         * Same rule as setMultiCheckedState, applied to ChatMessageView for the state list from
         * getMultiTextStateDrawable.
         */
        private void setMultiState(ChatMessageView chatMessageView, IMessageModel iMessageModel) {
            if (iMessageModel.getFrom().getType() == LPConstants.LPUserType.Teacher) {
                if (iMessageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber())) {
                    chatMessageView.setSelected(true);
                } else {
                    chatMessageView.setSelected(false);
                }
                chatMessageView.setStateChecked(true);
            } else {
                if (iMessageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber())) {
                    chatMessageView.setSelected(true);
                    chatMessageView.setStateChecked(true);
                } else {
                    chatMessageView.setSelected(false);
                    chatMessageView.setStateChecked(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            return chatPresenter.getMessageCount();
        }

        /**
         * Join/leave ids take priority over the message type. isCurrentUser is false for a null
         * sender. Any message type other than text, image or the two emoji kinds falls back to the
         * own-text layout.
         */
        @Override
        public int getItemViewType(int position) {
            IMessageModel iMessageModel = chatPresenter.getMessage(position);
            boolean isCurrentUser = iMessageModel.getFrom() != null && iMessageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber());
            if (MESSAGE_USER_IN.equals(iMessageModel.getId()) || MESSAGE_USER_OUT.equals(iMessageModel.getId())) {
                return MESSAGE_TYPE_USER_IN_USER_OUT;
            }
            switch (iMessageModel.getMessageType()) {
                case Text:
                    return isCurrentUser ? MESSAGE_TYPE_TEXT_MINE : MESSAGE_TYPE_TEXT_OTHERS;
                case Image:
                    return isCurrentUser ? MESSAGE_TYPE_IMAGE_MINE : MESSAGE_TYPE_IMAGE_OTHERS;
                case Emoji:
                case EmojiWithName:
                    return isCurrentUser ? MESSAGE_TYPE_EMOJI_MINE : MESSAGE_TYPE_EMOJI_OTHERS;
                default:
                    return MESSAGE_TYPE_TEXT_MINE;
            }
        }

        /**
         * Each of the seven types has a branch, so null is reached only for a type getItemViewType
         * never returns.
         */
        @Nullable
        @Override
        public ChatMessageAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == MESSAGE_TYPE_TEXT_MINE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text_msg_myself, parent, false);
                return new ChatMessageAdapter.TextViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_TEXT_OTHERS) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text_msg_others, parent, false);
                return new ChatMessageAdapter.TextViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_IMAGE_MINE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_img_msg_myself, parent, false);
                return new ChatMessageAdapter.ImageViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_IMAGE_OTHERS) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_img_msg_others, parent, false);
                return new ChatMessageAdapter.ImageViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_EMOJI_MINE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text_msg_myself, parent, false);
                return new ChatMessageAdapter.TextViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_EMOJI_OTHERS) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text_msg_others, parent, false);
                return new ChatMessageAdapter.TextViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_USER_IN_USER_OUT) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user_in_user_out, parent, false);
                return new ChatMessageAdapter.UserInUserOutViewHolder(view);
            }
            return null;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onBindViewHolder(@NonNull ChatMessageAdapter.BaseViewHolder holder, int position) {
            // A null message, or a null context after onDestroy, skips binding and leaves the
            // holder's earlier content in place.
            IMessageModel iMessageModel = chatPresenter.getMessage(position);
            if (context == null || iMessageModel == null)
                return;
            // Times show as hour:minute in the device locale. Join/leave rows use the optional
            // timestamp and hide the time when it is absent.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            if (holder instanceof ChatMessageAdapter.UserInUserOutViewHolder) {
                ChatMessageAdapter.UserInUserOutViewHolder userInUserOutViewHolder = (ChatMessageAdapter.UserInUserOutViewHolder) holder;
                userInUserOutViewHolder.nameTv.setText(iMessageModel.getContent());
                if (iMessageModel.getTimestamp() != null) {
                    userInUserOutViewHolder.timeTv.setVisibility(View.VISIBLE);
                    userInUserOutViewHolder.timeTv.setText(format.format(iMessageModel.getTimestamp()));
                } else {
                    userInUserOutViewHolder.timeTv.setVisibility(View.GONE);
                }
                return;
            }
            // The sender's name passes through getEncodePhoneNumber before it is shown.
            holder.chatNameTv.setText(CommonUtils.getEncodePhoneNumber(iMessageModel.getFrom().getName()));
            holder.chatTimeTv.setText(format.format(iMessageModel.getTime()));
            if (holder instanceof ChatMessageAdapter.TextViewHolder) {
                ChatMessageAdapter.TextViewHolder textViewHolder = (ChatMessageAdapter.TextViewHolder) holder;
                textViewHolder.chatMessageView.setMessage(iMessageModel.getContent());
                textViewHolder.chatMessageView.setMessageModel(iMessageModel);
                // Translation is offered only for non-emoji messages, and only when the partner
                // config enables chat translation.
                textViewHolder.chatMessageView.enableTranslation(iMessageModel.getMessageType() != LPConstants.MessageType.EmojiWithName && iMessageModel.getMessageType() != LPConstants.MessageType.Emoji && iRouter.getLiveRoom().getPartnerConfig().isEnableChatTranslation());
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String temp = iMessageModel.getContent();
                // Only the part before the first marker is displayed as mixed text. For example,
                // "hello-@translate@-xyz" shows "hello".
                if (temp.contains("-@translate@-")) {
                    temp = temp.split("-@translate@-")[0];
                }
                builder.append(getMixText(temp, textViewHolder.chatMessageView.getTextView()));
                builder.setSpan(textViewHolder.chatMessageView.getLineHeightSpan(), 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                textViewHolder.chatMessageView.getTextView().setText(builder);
                textViewHolder.chatMessageView.setRecallStatus(chatPresenter.getRecallStatus(iMessageModel));
                // The quote is removed before it is optionally added back, so a holder rebound to
                // a non-quoting message does not keep an old quote.
                textViewHolder.chatMessageView.removeReferenceMessage();

                if (iMessageModel.getReference() != null) {
                    textViewHolder.chatMessageView.addReferenceMessage();
                    String referenceMessage = iMessageModel.getReference().content;
                    SpannableStringBuilder referenceBuilder = new SpannableStringBuilder();
                    referenceBuilder.append(getMixText(referenceMessage, textViewHolder.chatMessageView.getReferenceTextView()));
                    referenceBuilder.setSpan(textViewHolder.chatMessageView.getLineHeightSpan(), 0, referenceMessage.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    textViewHolder.chatMessageView.getReferenceTextView().setText(referenceBuilder);
                }

                // The direction depends on whether the stripped text has a CJK character in this
                // range: "你好" goes zh to en, "hello" goes en to zh. The request also carries a key
                // built from the sender's user id and the message time in milliseconds, the room
                // id and the current user's id.
                textViewHolder.chatMessageView.setOnProgressListener(chatMessageViewBean -> {
                    String text = getTranslateText(chatMessageViewBean.getContent());
                    String from = "zh";
                    String to = "en";
                    Pattern p = Pattern.compile("[\\u4E00-\\u9FBF]+");
                    if (!p.matcher(text).find()) {
                        from = "en";
                        to = "zh";
                    }
                    chatPresenter.sendTranslateMessage(text, chatMessageViewBean.getFrom().getUserId() + chatMessageViewBean.getTime().getTime(), String.valueOf(iRouter.getLiveRoom().getRoomId()), iRouter.getLiveRoom().getCurrentUser().getUserId(), from, to);
                });

                // Recall from the message view goes straight to the presenter with that message.
                textViewHolder.chatMessageView.setOnReCallListener(chatMessageViewBean -> chatPresenter.reCallMessage(chatMessageViewBean));
                // Only teacher and assistant messages get clickable web and email links. For
                // others the auto-link mask is cleared, so no links are made.
                if (iMessageModel.getFrom().getType() == LPConstants.LPUserType.Teacher || iMessageModel.getFrom().getType() == LPConstants.LPUserType.Assistant)
                    Linkify.addLinks(textViewHolder.chatMessageView.getTextView(), Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                else
                    textViewHolder.chatMessageView.getTextView().setAutoLinkMask(0);
                // Own messages use the positive text colour and a white divider; others use the
                // negative colour and a black divider.
                if (isMyself(iMessageModel)) {
                    textViewHolder.chatMessageView.setMessageColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color));
                    textViewHolder.chatMessageView.setDividerLineColor(ContextCompat.getColor(context, R.color.bjysc_divider_line_white));
                } else {
                    textViewHolder.chatMessageView.setMessageColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color));
                    textViewHolder.chatMessageView.setDividerLineColor(ContextCompat.getColor(context, R.color.bjysc_divider_line_black));
                }
                if (isHideBubbleBg) {
                    textViewHolder.chatMessageView.setBackgroundResource(0);
                } else {
                    setMultiState(textViewHolder.chatMessageView, iMessageModel);
                }
            } else if (holder instanceof ChatMessageAdapter.ImageViewHolder) {
                ChatMessageAdapter.ImageViewHolder imageViewHolder = (ChatMessageAdapter.ImageViewHolder) holder;
                if (isHideBubbleBg) {
                    imageViewHolder.chatImageView.setBackgroundResource(0);
                } else {
                    setMultiCheckedState(imageViewHolder.chatImageView, iMessageModel);
                }
                // Images still uploading come from a local file. Decoding with inJustDecodeBounds
                // reads only the width and height, ChatImageUtil resizes that pair in place using
                // 100 dp and 50 dp, and Glide loads the file at that size with 10 dp rounded
                // corners.
                if (iMessageModel instanceof UploadingImageModel) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(iMessageModel.getUrl(), options);
                    int[] info = new int[]{options.outWidth, options.outHeight};
                    ChatImageUtil.calculateImageSize(info, DisplayUtils.dip2px(context, 100), DisplayUtils.dip2px(context, 50));
                    Glide.with(context).load(iMessageModel.getUrl())
                            .apply(new RequestOptions().override(info[0], info[1]).transform(new RoundedCorners(DisplayUtils.dip2px(context, 10))))
                            .into(imageViewHolder.chatImageView);
                    UploadingImageModel uploadingImageModel = (UploadingImageModel) iMessageModel;
                    // Status 0 hides the warning mark. Status 1 shows it and makes a tap on the
                    // image retry the upload. Any other value leaves the holder as it was.
                    if (uploadingImageModel.getStatus() == 0) {
                        imageViewHolder.exclamationTv.setVisibility(View.GONE);
                    } else if (uploadingImageModel.getStatus() == 1) {
                        imageViewHolder.exclamationTv.setVisibility(View.VISIBLE);
                        imageViewHolder.chatImageView.setOnClickListener(v -> chatPresenter.reUploadImage());
                    }
                } else {
                    // Uploaded images load the 300×300 m_mfit variant of the URL as a bitmap.
                    // ImageTarget sizes the view when the bitmap arrives.
                    ImageTarget imageTarget = new ImageTarget(context, imageViewHolder.chatImageView);
                    Glide.with(context)
                            .asBitmap()
                            .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dip2px(context, 10))))
                            .load(AliCloudImageUtil.getScaledUrl(iMessageModel.getUrl(), "m_mfit", 300, 300))
                            .into(imageTarget);
                    // showBigPic is true here, so a tap opens the image viewer and a long press
                    // opens the menu in image mode. The touch listener returns true so the
                    // detector receives the whole gesture.
                    GestureDetectorCompat detector = new GestureDetectorCompat(context, new PressListener(iMessageModel, imageViewHolder, true));
                    imageViewHolder.chatImageView.setOnTouchListener((v, event) -> {
                        detector.onTouchEvent(event);
                        return true;
                    });
                }
            }
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            TextView chatNameTv;
            TextView chatTimeTv;

            BaseViewHolder(@NonNull View itemView) {
                super(itemView);
                chatTimeTv = itemView.findViewById(R.id.chat_time_tv);
                chatNameTv = itemView.findViewById(R.id.chat_user_tv);
            }
        }

        class TextViewHolder extends ChatMessageAdapter.BaseViewHolder {
            ChatMessageView chatMessageView;

            TextViewHolder(@NonNull View itemView) {
                super(itemView);
                chatMessageView = itemView.findViewById(R.id.chat_message_view);
                // The state-list background is set once when the holder is created; binding later
                // changes only the selected and checked states.
                chatMessageView.setBackground(getMultiTextStateDrawable());
            }
        }

        class ImageViewHolder extends ChatMessageAdapter.BaseViewHolder {
            CheckImageView chatImageView;
            TextView exclamationTv;

            ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                chatImageView = itemView.findViewById(R.id.img_msg_iv);
                exclamationTv = itemView.findViewById(R.id.item_chat_image_exclamation);
                // Same pattern as TextViewHolder, using the image-bubble state list.
                chatImageView.setBackground(getMultiImgStateDrawable());
            }
        }

        class UserInUserOutViewHolder extends ChatMessageAdapter.BaseViewHolder {
            TextView nameTv;
            TextView timeTv;

            UserInUserOutViewHolder(@NonNull View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.tv_user_name);
                timeTv = itemView.findViewById(R.id.user_in_time);
            }
        }
    }

    /**
     * Turns gestures on a row into actions. A long press opens showMenu at the raw screen
     * position, and a single tap opens the viewer only when showBigPic is set. The two-argument
     * constructor leaves showBigPic false, which means text-mode copy and ignored taps.
     */
    class PressListener extends GestureDetector.SimpleOnGestureListener {

        private IMessageModel iMessageModel;
        private View parent;
        private boolean showBigPic;

        public PressListener(IMessageModel iMessageModel, RecyclerView.ViewHolder holder) {
            this.iMessageModel = iMessageModel;
            this.parent = holder.itemView;
        }

        public PressListener(IMessageModel iMessageModel, RecyclerView.ViewHolder holder, boolean showBigPic) {
            this.iMessageModel = iMessageModel;
            this.parent = holder.itemView;
            this.showBigPic = showBigPic;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            showMenu((int) e.getRawX(), (int) e.getRawY(), parent, iMessageModel, !showBigPic);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!showBigPic) {
                return true;
            }
            // The viewer receives the presenter's list of chat image URLs and the index of this
            // message's URL in that list.
            callback.displayImage(chatPresenter.getChatImageUrls(), chatPresenter.getIndexOfChatImage(iMessageModel.getUrl()));
            return true;
        }
    }

    /**
     * Builds a 64 dp popup list. Recall status 1 adds 撤回, status 2 adds 删除, and 复制 is always added
     * last; both non-copy items call reCallMessage. The popup is centred on the touch point
     * horizontally: at x = 400 with 64 dp = 192 px, its left edge is at 304.
     */
    private void showMenu(int x, int y, View parent, IMessageModel iMessageModel, boolean showTextMenu) {
        List<String> datas = new ArrayList<>();
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(DisplayUtils.dip2px(context, 64));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int recallStatus = chatPresenter.getRecallStatus(iMessageModel);
        if (recallStatus == 1) {
            datas.add("撤回");
        }
        if (recallStatus == 2) {
            datas.add("删除");
        }
        datas.add("复制");
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] items = new String[datas.size()];
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.bjy_group_menu_chat_message, datas.toArray(items));
        ListView listView = new ListView(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
        drawable.setCornerRadius(DisplayUtils.dip2px(context, 4));
        listView.setBackground(drawable);
        listView.setAdapter(arrayAdapter);
        listView.setDividerHeight(0);
        listView.setPadding(0, DisplayUtils.dip2px(context, 2), 0, DisplayUtils.dip2px(context, 2));
        listView.setOnItemClickListener((parent1, view, position, id) -> {
            // In text mode the message content is copied; in image mode the copy is "[img:" + url
            // + "]".
            if ("复制".equals(datas.get(position))) {
                if (showTextMenu)
                    copy(iMessageModel.getContent());
                else
                    copy("[img:" + iMessageModel.getUrl() + "]");
            } else {
                chatPresenter.reCallMessage(iMessageModel);
            }
            popupWindow.dismiss();
        });
        popupWindow.setContentView(listView);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x - popupWindow.getWidth() / 2, y - popupWindow.getHeight());
    }

    /**
     * Runs after each connect: refreshes the count, scrolls to the end and applies the mute state.
     * Non-staff users never see the switch; for staff it is synced to the presenter.
     */
    private void updateView() {
        chatUserCountTv.setText(context.getString(R.string.chat_user_count, chatPresenter.getOnlineUserCount()));
        chatRv.scrollToPosition(messageAdapter.getItemCount());
        notifyForbidStatus(chatPresenter.getForbidAllChatStatus());
        if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
            forbiddenCheckBox.setVisibility(View.GONE);
        } else {
            forbiddenCheckBox.setChecked(chatPresenter.getForbidAllChatStatus());
        }
    }

    @Override
    protected View onCreateView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_group_dialog_chat_layout, null);
        setNeedShowShadow(true);
        initView(context, view);
        return view;
    }

    /**
     * The presenter is destroyed before the context is cleared. Listeners that check for a null
     * context then do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        chatPresenter.destroy();
        callback = null;
        context = null;
    }

    @Override
    public boolean onRoomStatusChange(boolean isConnected) {
        // The presenter is subscribed only when BaseWindow's handling returns true. Each reconnect
        // passes the router again before subscribing. The method returns true in every case.
        if (super.onRoomStatusChange(isConnected)) {
            if (isConnected) {
                chatPresenter.setRouter(iRouter);
                chatPresenter.subscribe();
                updateView();
            } else {
                chatPresenter.unSubscribe();
            }
        }
        return true;
    }

    public void setOnChatFilterListener(OnChatFilterListener onChatFilterListener) {
        chatPresenter.setOnChatFilterListener(onChatFilterListener);
    }

    /**
     * For non-staff users, input type 0 (TYPE_NULL) blocks typing and 1 (TYPE_CLASS_TEXT) allows
     * it, and the hint and both buttons follow the same flag. The switch's label and checked state
     * come from the presenter's stored status, not from the argument.
     */
    @Override
    public void notifyForbidStatus(boolean isForbid) {
        if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
            msgSendEt.setInputType(isForbid ? 0 : 1);
            msgSendEt.setHint(isForbid ? context.getString(R.string.already_forbid_chat) : context.getString(R.string.chat_enter_editText_hint));
            emojiSendIv.setClickable(!isForbid);
            msgSendIv.setClickable(!isForbid);
        }
        forbiddenCheckBox.setText(context.getString(chatPresenter.getForbidAllChatStatus() ? R.string.already_forbid_chat : R.string.chat_forbidden));
        forbiddenCheckBox.setChecked(chatPresenter.getForbidAllChatStatus());
    }

    /**
     * Off the main thread, the refresh is posted only when the context is an AppCompatActivity;
     * otherwise it is dropped.
     */
    @Override
    public void notifyMessageDataSetChange() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (context instanceof AppCompatActivity)
                ((AppCompatActivity) context).runOnUiThread(() -> {
                    messageAdapter.notifyDataSetChanged();
                    chatRv.scrollToPosition(messageAdapter.getItemCount());
                });
        } else {
            messageAdapter.notifyDataSetChanged();
            chatRv.scrollToPosition(messageAdapter.getItemCount());
        }
    }

    @Override
    public void notifyMessageItemInsert(int messageIndex, boolean moveToEnd) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (context instanceof AppCompatActivity)
                ((AppCompatActivity) context).runOnUiThread(() -> onMessageArrived(messageIndex, moveToEnd));
        } else {
            onMessageArrived(messageIndex, moveToEnd);
        }
    }

    /**
     * Unlike the other notify methods, this one does not switch threads; it notifies on the
     * calling thread.
     */
    @Override
    public void notifyMessageItemRemove(int messageIndex) {
        messageAdapter.notifyItemRemoved(messageIndex);
    }

    @Override
    public void notifyOnlineUserCountChange() {
        chatUserCountTv.setText(context.getString(R.string.chat_user_count, chatPresenter.getOnlineUserCount()));
    }

    /**
     * The presenter applies the translation and returns the row index on the calling thread; only
     * the row refresh is posted to the UI thread.
     */
    @Override
    public void notifyTranslateMessage(LPMessageTranslateModel translateModel) {
        int index = chatPresenter.translateMessage(translateModel);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (context instanceof AppCompatActivity)
                ((AppCompatActivity) context).runOnUiThread(() -> onTranslateMessageArrived(index));
        } else {
            onTranslateMessageArrived(index);
        }
    }

    /**
     * Holds the context weakly so a pending load does not keep it alive, and drops the result if
     * it has been collected. The view's layout params are cast to RelativeLayout.LayoutParams, and
     * the size comes from ChatImageUtil with 180 dp and 135 dp.
     */
    private static class ImageTarget extends SimpleTarget<Bitmap> {
        private ImageView imageView;
        private WeakReference<Context> mContext;

        ImageTarget(Context context, ImageView imageView) {
            this.imageView = imageView;
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            Context context = mContext.get();
            if (context == null)
                return;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            int[] info = new int[]{resource.getWidth(), resource.getHeight()};
            ChatImageUtil.calculateImageSize(info, DisplayUtils.dip2px(context, 180), DisplayUtils.dip2px(context, 135));
            layoutParams.width = info[0];
            layoutParams.height = info[1];
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(resource);
        }
    }

    /**
     * Counts UTF-16 units. keep is the room left once the replaced selection is taken out of the
     * existing text.
     */
    class LengthFilter implements InputFilter {
        private final int mMax;

        public LengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Example: with max 140, 138 existing characters and no selection, keep is 2, so
            // pasting "abcd" inserts only "ab".
            int keep = mMax - (dest.length() - (dend - dstart));
            // The box is full, so the input is rejected and a toast explains the limit.
            if (keep <= 0) {
                showToastMessage(context.getString(R.string.chat_input_text_beyond_tips));
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                keep += start;
                // Avoids splitting a surrogate pair. If the last kept unit is a high surrogate it
                // is dropped, and if nothing is left, nothing is inserted; with keep 1 and an
                // emoji first in the source, the result is "".
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }

                return source.subSequence(start, keep);
            }
        }

        public int getMax() {
            return mMax;
        }
    }
}
