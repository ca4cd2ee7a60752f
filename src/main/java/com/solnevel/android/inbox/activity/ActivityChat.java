/*
 * Runs a single chat screen. It gets the conversation either from a serialized Intent extra or by
 * asking the server for the conversation with a given attendee, then shows that conversation's
 * messages from the local inbox database. Server data mostly goes into that database rather than
 * straight into the list: the first page and every 2-second poll insert rows, and a subscription
 * on the conversation's rows pushes each emission into the adapter. Only the cached rows read at
 * startup and older pages reach the adapter directly. Every outgoing text, emoticon, item card or
 * photo is first inserted as a row with status 1 and then posted; the row is later replaced by the
 * server's copy or set to a failure status, matched by its row id. Polling only does work between
 * onResume and onPause, and onDestroy stops the timer and turns rows still marked sending into
 * failed ones.
 */
package com.solnevel.android.inbox.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.inbox.db.InboxDataBase;
import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.android.restfulapi.conversation.model.MessageError;
import com.solnevel.android.restfulapi.conversation.model.MessageExt;
import com.solnevel.android.restfulapi.conversation.model.MessagePost;
import com.solnevel.android.restfulapi.conversation.model.RequestConversationByAttendeeId;
import com.solnevel.android.uikit.emojipanel.EmojiPanelView;
import com.solnevel.android.uikit.toolbar.BaseToolbar;

import account.UserManager;
import adapter.MessageAdapter;
import conversation.ConversationDialogs;
import conversation.ConversationUtils;
import chat.store.InboxDatabaseProvider;
import app.currency.DialogHelper;
import ui.emoticon.OnEmoticonClickListener;
import files.FileUtils;
import logging.Logger;
import deeplink.DeepLinkNavigator;
import app.net.RetrofitProvider;
import permission.PermissionRequester;
import app.picker.PhotoPicker;
import session.SessionManager2;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.JsonUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * The activity is its own click listener for every button, the adapter's listener for links,
 * contacts, avatars and resends, and the emoji panel's emoticon and state listener.
 */
public class ActivityChat extends BaseActivity implements View.OnClickListener, MessageAdapter.Listener, OnEmoticonClickListener, EmojiPanelView.OnEmojiPanelStateChangedListener {
    /**
     * These keys are private, so only the start methods below can fill them. init reads them back,
     * using -1, 0 or null when a key is absent.
     */
    private static final String INTENT_KEY_CONVERSATION = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_CONVERSATION";
    private static final String INTENT_KEY_ATTENDEE_ID = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_ATTENDEE_ID";
    private static final String INTENT_KEY_MSG_TYPE = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_MSG_TYPE";
    private static final String INTENT_KEY_TITLE = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_TITLE";
    private static final String INTENT_KEY_IMAGE = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_IMAGE";
    private static final String INTENT_KEY_PRICE = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_PRICE";
    private static final String INTENT_KEY_RELATED_ID = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_RELATED_ID";
    private static final String INTENT_KEY_SCHEME = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_SCHEME";
    private static final String INTENT_KEY_UNREAD_COUNT = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_UNREAD_COUNT";

    /**
     * Holds text that is put into the input field when the screen opens, ready to send.
     */
    private static final String INTENT_KEY_HINT = "com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_HINT";

    /**
     * Type used for the item card that sendMessage2 sends first when relatedId is set;
     * checkVerifyPhone also tests it. It is -1 when the Intent did not carry it.
     */
    private int messageType;
    /**
     * Only feeds the toolbar badge in bindViews; a value of 0 or less hides the badge.
     */
    private int unreadCount;
    /**
     * Stays null until it comes from the Intent or from loadConversationByAttendee; most loaders
     * and senders return early while it is null.
     */
    private Conversation conversation;
    /**
     * Server timestamp from the response header of the first page and of each older page. It is
     * sent as "since" when the next older page is requested.
     */
    private Long olderTimestamp;
    /**
     * Set from the first page's header and then refreshed by every poll. It is sent as "since" so
     * that a poll asks only for newer messages.
     */
    private Long newerTimestamp;
    /**
     * Paging offset for both the first page and older pages. It grows by 20 after each successful
     * page, whatever the page size, so after the first page and two older pages it is 60.
     */
    private int messageOffset;

    // Extra Intent data
    private String title;
    private String imageUrl;
    private float price;
    private int relatedId;
    private String scheme;
    /**
     * When this is not -1, onCreate looks the conversation up on the server, even if a
     * conversation extra is also present.
     */
    private int attendeeId;

    /**
     * Holds the most recent poll, so the next tick can dispose of it before starting another one.
     */
    private Disposable messageSubscription;
    private InputMethodManager inputMethodManager;
    private InboxDataBase database;
    private MessageAdapter messageAdapter;
    private BaseToolbar toolbar;
    private RecyclerView messageList;
    private EmojiPanelView emojiPanel;
    private ImageView moreButton;
    private ImageView emojiButton;
    private RelativeLayout inputContainer;
    private ImageView photoButton;
    private ImageView blockIcon;
    private TextView titleView;
    private TextView unreadCountView;
    private EditText inputField;
    private ImageView galleryButton;
    private ImageView keyboardButton;
    private TextView sendButton;
    private MediaPlayer soundPlayer;
    /**
     * Set just before the camera app is launched, and read again when its result comes back in
     * onActivityResult.
     */
    private String cameraImagePath;
    /**
     * Blocks a second first-page request while one is running; it is cleared on both success and
     * failure.
     */
    private boolean loadingMore;
    /**
     * Becomes true once the first page is stored. After that, onLoadMore asks for older pages
     * instead of retrying the first page.
     */
    private boolean initialLoaded;

    /**
     * Lets onLoginEvent pick out the login that requestFeedback started from other login events.
     */
    private int loginRequestId;

    /**
     * Poll ticks return at once unless this is true; onResume sets it and onPause clears it.
     */
    private boolean refreshing = false;
    private boolean resumed;
    /**
     * Mirrors the server's block state for the other user. It chooses which options array
     * showMoreOptions shows and which way toggleBlock goes.
     */
    private boolean blocked;
    /**
     * Last known keyboard visibility. The insets listener compares against it so that
     * onKeyboardShown and onKeyboardHidden fire only when visibility changes.
     */
    private boolean keyboardShown;

    private User currentUser;

    /**
     * Runs on every edit. It recolours the send button and resizes both the input container and
     * the field to fit the number of text lines.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any character, including only spaces, switches the colour. Whether a tap actually
            // sends is decided separately by isBlankText in onClick.
            if (inputField.getText().length() > 0) {
                sendButton.setTextColor(getResources().getColor(R.color.b));
            } else {
                sendButton.setTextColor(getResources().getColor(R.color.f));
            }

            // Grow the input area with the number of lines
            android.widget.RelativeLayout.LayoutParams containerLp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerLp.addRule(android.widget.RelativeLayout.BELOW, R.id.t);

            RelativeLayout.LayoutParams inputLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            inputLp.addRule(android.widget.RelativeLayout.LEFT_OF, R.id.O);
            inputLp.setMargins(AppUtils.dpToPx(ActivityChat.this, 12.0F), AppUtils.dpToPx(ActivityChat.this, 4.0F), 0, AppUtils.dpToPx(ActivityChat.this, 4.0F));
            // The container is always 8 dp taller than the field, which matches the 4 dp top and
            // bottom margins. One or two lines give 48/40 dp and three lines give 68/60 dp. Any
            // other count, including 0 when no layout exists yet, or four and more lines, gives
            // 77/69 dp.
            if (inputField.getLineCount() == 1 || inputField.getLineCount() == 2) {
                containerLp.height = AppUtils.dpToPx(ActivityChat.this, 48.0F);
                inputLp.height = AppUtils.dpToPx(ActivityChat.this, 40.0F);
            } else if (inputField.getLineCount() == 3) {
                containerLp.height = AppUtils.dpToPx(ActivityChat.this, 68.0F);
                inputLp.height = AppUtils.dpToPx(ActivityChat.this, 60.0F);
            } else {
                containerLp.height = AppUtils.dpToPx(ActivityChat.this, 77.0F);
                inputLp.height = AppUtils.dpToPx(ActivityChat.this, 69.0F);
            }
            inputContainer.setLayoutParams(containerLp);

            inputField.setLayoutParams(inputLp);
        }
    };

    /**
     * Must run after setContentView, because it looks up views. onCreate calls it before
     * bindViews. It only replaces conversation when the Intent actually carries one.
     */
    public void init() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getIntent().getSerializableExtra(INTENT_KEY_CONVERSATION) != null) {
            conversation = (Conversation) getIntent().getSerializableExtra(INTENT_KEY_CONVERSATION);
        }

        messageType = getIntent().getIntExtra(INTENT_KEY_MSG_TYPE, -1);
        attendeeId = getIntent().getIntExtra(INTENT_KEY_ATTENDEE_ID, -1);
        title = getIntent().getStringExtra(INTENT_KEY_TITLE);
        imageUrl = getIntent().getStringExtra(INTENT_KEY_IMAGE);
        price = getIntent().getFloatExtra(INTENT_KEY_PRICE, 0.0F);
        scheme = getIntent().getStringExtra(INTENT_KEY_SCHEME);
        relatedId = getIntent().getIntExtra(INTENT_KEY_RELATED_ID, -1);
        unreadCount = getIntent().getIntExtra(INTENT_KEY_UNREAD_COUNT, 0);
        String hint = getIntent().getStringExtra(INTENT_KEY_HINT);

        emojiButton = (ImageView) findViewById(R.id.u);
        emojiButton.setOnClickListener(this);
        photoButton = (ImageView) findViewById(R.id.d);
        photoButton.setOnClickListener(this);
        galleryButton = (ImageView) findViewById(R.id.x);
        galleryButton.setOnClickListener(this);
        keyboardButton = (ImageView) findViewById(R.id.D);
        keyboardButton.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.O);
        sendButton.setOnClickListener(this);
        inputField = (EditText) findViewById(R.id.A);
        // The hint is set before inputWatcher is attached, so the watcher does not react to it.
        // That is why the send button colour is set by hand here, and the cursor is moved to the
        // end of the text.
        if (!TextUtils.isEmpty(hint)) {
            inputField.setText(hint);
            inputField.setSelection(inputField.getText().length());
            sendButton.setTextColor(getResources().getColor(R.color.b));
        }
        inputField.addTextChangedListener(inputWatcher);
        emojiPanel = (EmojiPanelView) findViewById(R.id.v);
        emojiPanel.setOnEmojiClickListener(this);
        emojiPanel.setOnEmojiPanelStateChangedListener(this);

        inputContainer = (RelativeLayout) findViewById(R.id.B);
        messageList = (RecyclerView) findViewById(R.id.M);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short message list pinned to the bottom, next to the input
        // field.
        linearLayoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setItemAnimator(null);
        // The adapter calls back here when it wants more items; the call goes through onLoadMore
        // to loadOlderMessages.
        messageAdapter = new MessageAdapter(() -> {
            // OnLoadMore Listener
            onLoadMore();
        }, false);
        messageList.setAdapter(messageAdapter);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging the list closes both the keyboard and the emoji panel, then calls the
                // onPanelsDismissed hook, which is empty here.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    AppUtils.hideKeyboardForView(ActivityChat.this, inputField);
                    if (emojiPanel.isPanelShown()) {
                        emojiPanel.hidePanel();
                    }

                    onPanelsDismissed();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        messageList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // This runs for every touch event on the list, moves included, and always returns
                // false. The list therefore keeps scrolling and its rows still get their touches;
                // the panel is just closed along the way.
                if (emojiPanel.isPanelShown()) {
                    emojiPanel.hidePanel();
                }
                onPanelsDismissed();

                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {

                    // Touches are only inspected on the first finger-down. A touch on empty space
                    // below the rows finds no child and hides the keyboard.
                    View clickedView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (clickedView == null) {
                        AppUtils.hideKeyboardForView(ActivityChat.this, inputField);
                        return false;
                    }

                    // A row counts as a message bubble if any of these five views exists in it. A
                    // touch on a bubble keeps the keyboard open only when it lands inside one of
                    // them.
                    View tick = clickedView.findViewById(R.id.F);
                    View cancel = clickedView.findViewById(R.id.y);
                    View delete = clickedView.findViewById(R.id.g);

                    View parentView = clickedView.findViewById(R.id.k);
                    View progressTextView = clickedView.findViewById(R.id.m);

                    if (tick == null && cancel == null && delete == null && parentView == null && progressTextView == null) {
                        // Not message bubble
                        AppUtils.hideKeyboardForView(ActivityChat.this, inputField);
                        return false;
                    }

                    // Hide keyboard when touch happens outside of view
                    if (!ConversationDialogs.isTouchInside(tick, e) && !ConversationDialogs.isTouchInside(cancel, e) && !ConversationDialogs.isTouchInside(delete, e) &&
                            !ConversationDialogs.isTouchInside(parentView, e) && !ConversationDialogs.isTouchInside(progressTextView, e)) {
                        AppUtils.hideKeyboardForView(ActivityChat.this, inputField);
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        messageAdapter.setListener(this);
    }

    /**
     * Handles only RESULT_OK. Request 1045 comes from the photo picker started in
     * onGalleryPermission, and 1047 from the camera started in onCameraPermission. The picker
     * branch returns before reaching super, while the camera branch and any other result do reach
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug("onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + intent + "]");
        if (resultCode == RESULT_OK) {
            if (requestCode == 1045) {
                // Return from select images
                AppUtils.hideKeyboardForView(this, inputField);
                if (emojiPanel.isPanelShown()) {
                    emojiPanel.hidePanel();
                }

                if (intent != null) {
                    // A missing extra gives a null list, which sendImages answers with a "Please
                    // select picture" toast.
                    List<String> photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    sendImages(photos);
                }
                return;
            } else if (requestCode == 1047) {
                // Handle camera
                AppUtils.hideKeyboardForView(this, inputField);
                if (emojiPanel.isPanelShown()) {
                    emojiPanel.hidePanel();
                }

                // If no path was recorded before the camera was launched, there is no file to
                // send, so nothing happens.
                if (TextUtils.isEmpty(cameraImagePath)) {
                    return;
                }
                List<String> camera = new ArrayList<>();
                camera.add(cameraImagePath);
                sendImages(camera);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Compresses each chosen picture, passing 1280 by 1280, and inserts a sending row for each one
     * so that it shows at once. It then uploads the files one after another and posts each
     * uploaded image against its row. An empty or null list shows a toast; a missing user returns
     * silently before any file is touched.
     */
    private void sendImages(List<String> photos) {
        if (photos == null || photos.size() == 0) {
            Toast.makeText(this, "Please select picture", Toast.LENGTH_SHORT).show();
            return;
        }

        if (currentUser == null) {
            return;
        }

        // Indexed by position in localPaths, so a photo whose compression yields no path takes no
        // slot. A failed insert stores -1.
        long[] dbRowIds = new long[photos.size()];
        List<String> localPaths = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            String picture = photos.get(i);
            File output = ImageUtils.compressFile(picture, 1280, 1280);
            String localPath = null;
            if (output != null) {
                localPath = output.getAbsolutePath();
                if (!TextUtils.isEmpty(localPath)) {
                    localPaths.add(localPath);
                    dbRowIds[localPaths.size() - 1] = insertImageMessage(localPath, currentUser);
                }
            }
        }

        // If every compression fails there is nothing to upload, and no row was inserted.
        if (localPaths.isEmpty()) {
            return;
        }

        // Uploads are matched to their database rows in order
        int[] sendIndex = new int[1];
        // uploadImageFile writes into this one-element array each path it builds a request for;
        // its single element can be changed from inside the lambdas.
        String[] tempLocalPath = new String[1];
        // The result handlers read whatever index sendIndex holds when a result arrives; each image
        // carries its own path. They therefore rely on uploads finishing in the order of localPaths.
        disposeOnDestroy(Observable.fromIterable(localPaths)
                .flatMap(s -> uploadImageFile(tempLocalPath, s).map(image -> {
                    image.setLocalPath(s);
                    return image;
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> onImageUploaded(dbRowIds, sendIndex, tempLocalPath, image),
                        throwable -> onImageUploadError(dbRowIds, sendIndex, throwable)));

    }

    /**
     * Stores the local path and the measured size, so the bubble can be drawn before any upload.
     * It needs conversation to be set. It returns the new row id, or -1 after showing a toast when
     * the insert throws.
     */
    private long insertImageMessage(String localPath, User currentUser) {
        MessageContent messageContent = new MessageContent();
        Image image = new Image();
        image.setLocalPath(localPath);
        Size imageSize = ImageUtils.getImageSize(localPath);
        image.setWidth(imageSize.getWidth());
        image.setHeight(imageSize.getHeight());
        messageContent.setPhoto(image);
        long createTime = System.currentTimeMillis();

        // Type 10 is a photo message, status 1 is sending
        Message message = new Message(10, JsonUtils.toJson(messageContent), conversation.getId(),
                createTime, currentUser, messageContent, 1);

        long rowId;
        try {
            rowId = database.messageDao().insertMessage(message);
        } catch (Exception e) {
            ToastHelper.showText(ActivityChat.this, ActivityChat.this.getString(R.string.D), Toast.LENGTH_SHORT);
            rowId = -1;
        }
        return rowId;
    }

    /**
     * Posts an uploaded image as a type 10 message against an existing row. It returns without
     * posting if the conversation has no positive id, in which case the row stays in the sending
     * state.
     */
    private void sendImageMessage(Image data, long rowId, User currentUser) {
        if (conversation == null || conversation.getId() <= 0) {
            return;
        }

        // Try to send the message to backend
        MessagePost messagePost = new MessagePost();
        // The receiver is the last member whose id differs from the current user's. In a
        // two-person chat that is the other person. With no members, no receiver is set.
        if (conversation.getMembers() != null && conversation.getMembers().size() > 0) {
            for (User u : conversation.getMembers()) {
                if (u.getId() != this.currentUser.getId()) {
                    messagePost.setReceiverId(u.getId());
                }
            }
        }
        messagePost.setSenderId(currentUser.getId());
        messagePost.setType(10);
        MessageContent en = new MessageContent();
        en.setPhoto(data);
        messagePost.setEn(en);

        postMessage2(messagePost, rowId, false);
    }

    /**
     * Records the path in tempLocalPath and returns the API's upload Observable, sending the file
     * as an application/octet-stream body. Nothing is sent until the chain in sendImages
     * subscribes.
     */
    private static Observable<Image> uploadImageFile(String[] tempLocalPath, String s) throws Exception {
        tempLocalPath[0] = s;
        File file = new File(s);
        CommonApi api = RetrofitProvider.getService(CommonApi.class);
        return api.uploadImage(RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    /**
     * The image already carries its local path, so the stored row keeps showing the file; posts it
     * for the row at the current index.
     */
    private void onImageUploaded(long[] dbRowIds, int[] sendIndex, String[] tempLocalPath, Image image) throws Exception {
        // Reads the row id at the current index before moving the index on. With rows [r1, r2],
        // the first result is posted against r1 and the index becomes 1, so the second result goes
        // to r2.
        long rowId = dbRowIds[sendIndex[0]];
        sendImageMessage(image, rowId, currentUser);
        sendIndex[0]++;
    }

    /**
     * Marks the row at the current index failed and leaves the index where it is. Because the
     * stream has ended, no further results arrive.
     */
    private void onImageUploadError(long[] dbRowIds, int[] sendIndex, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        markMessageFailed(dbRowIds[sendIndex[0]]);
        Logger.error("call: post image error");
    }

    /**
     * Dispatches every click by view id. The more button gets its listener in bindViews; the other
     * buttons get theirs in init.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.V) {
            showMoreOptions();
        } else if (id == R.id.u) {
            // Emoji
            emojiPanel.postDelayed(() -> emojiPanel.toggle(), 100L);
            AppUtils.hideKeyboardForView(this, inputField);
        } else if (id == R.id.d) {
            // The camera path asks for storage and camera permissions; the gallery path below asks
            // only for storage. Each grant result is handed to its own handler.
            disposeOnDestroy(
                    new PermissionRequester(this)
                            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(b -> onCameraPermission(b)));
        } else if (id == R.id.x) {
            disposeOnDestroy(new PermissionRequester(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> onGalleryPermission(b)));
        } else if (id == R.id.D) {
            // Toggle keyboard
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (id == R.id.O) {
            // Send
            if (!ConversationDialogs.isBlankText(inputField.getText().toString())) {
                sendMessage2(15, inputField.getText().toString(), null);
            }
            if (!PrefsHelper.getBoolean2(this, "key_chat_verify_phone", false)) {
                checkVerifyPhone();
            }
        }
    }

    // MessageAdapter.Listener
    @Override
    public void onLinkClicked(String link) {
        DeepLinkNavigator.openLinkSimple(this, link);
    }

    /**
     * The contact string starts with "tel:", and both options strip that prefix, so "tel:5550100"
     * becomes "5550100". Option 0 copies the number to the clipboard. Option 1 opens the system
     * screen for inserting a new contact with the number filled in.
     */
    @Override
    public void onContactClicked(final String contact) {
        ConversationDialogs.showOptionsDialog(this, getResources().getStringArray(R.array.c), (dialog, which) -> {
            if (which == 0) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, contact.substring("tel:".length(), contact.length()));
                cm.setPrimaryClip(clip);
            } else if (which == 1) {
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.substring("tel:".length(), contact.length()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onAvatarClicked(Message message) {
        if (message != null && message.getSender() != null) {
            DeepLinkNavigator.openUserProfile(this, message.getSender().getId());
        }
    }

    /**
     * Retries a failed message under its existing row id. It sets the status back to 1 in memory
     * and in the database. Photos that never got a server URL are uploaded again; everything else
     * is reposted as it is. It needs conversation and currentUser to be set.
     */
    @Override
    public void onResendMessage(Message failedMessage) {
        final long rowId = failedMessage.getRowId();

        MessagePost messagePost = new MessagePost();
        if (conversation.getMembers() != null && conversation.getMembers().size() > 0) {
            for (User u : conversation.getMembers()) {
                if (u.getId() != currentUser.getId()) {
                    messagePost.setReceiverId(u.getId());
                }
            }
        }
        messagePost.setType(failedMessage.getType());
        if (failedMessage.getSender() != null) {
            messagePost.setSenderId(failedMessage.getSender().getId());
        }
        // Only the status is written to the database here; the new create time changes just the
        // object passed in.
        failedMessage.setStatus(1);
        failedMessage.setCreateTime(System.currentTimeMillis());
        MessageContent en = failedMessage.getMessageContent();
        messagePost.setEn(en);

        // If the status cannot be reset, the retry is abandoned and the row is set back to failed.
        try {
            database.messageDao().updateStatusById(rowId, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Update sending message failed");
            markMessageFailed(rowId);
            return;
        }

        // Handle failed photo messages
        if (failedMessage.getType() == 10 &&
                en != null && en.getPhoto() != null && en.getPhoto().getUrl() == null) {
            // upload failed, retry it.
            String tempLocalPath = en.getPhoto().getLocalPath();
            // With no local file there is nothing to upload. The row, just set to 1, stays in the
            // sending state until onDestroy changes it.
            if (TextUtils.isEmpty(tempLocalPath)) {
                return;
            }
            File file = new File(tempLocalPath);
            CommonApi api = RetrofitProvider.getService(CommonApi.class);
            // The new upload is posted with isResend true through onImageMessageUploaded. An
            // upload error marks the row failed again.
            disposeOnDestroy(api.uploadImage(RequestBody.create(MediaType.parse("application/octet-stream"), file)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(image -> {
                onImageMessageUploaded(tempLocalPath, en, messagePost, rowId, image);
            }, throwable -> {
                onImageMessageUploadError(rowId, throwable);
            }));
            return;
        }

        // Other failed messages
        postMessage2(messagePost, failedMessage.getRowId(), true);
    }

    /**
     * Puts the local path onto the server's image, so the stored row keeps pointing at the file on
     * the device, then posts the message with the same row id.
     */
    private void onImageMessageUploaded(String tempLocalPath, MessageContent en, MessagePost messagePost, long rowId, Image image) throws Exception {
        image.setLocalPath(tempLocalPath);
        en.setPhoto(image);
        messagePost.setEn(en);
        postMessage2(messagePost, rowId, true);
    }

    private void onImageMessageUploadError(long rowId, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        markMessageFailed(rowId);
        Logger.error("call: post image error");
    }

    @Override // emoticon
    public void onEmoticonClick(String s) {
        // Emoticons are sent as type 11, with the emoticon string as the message text.
        sendMessage2(11, s, null);
    }

    @Override
    public void onStateChanged(boolean shown) {
        if (shown) {
            emojiButton.setSelected(true);
        } else {
            emojiButton.setSelected(false);
        }
    }

    /**
     * Empty hook. It is called whenever the message list is dragged or touched.
     */
    public void onPanelsDismissed() {
    }

    /**
     * Returns unless there is a user and a conversation with a positive id. The row is stored with
     * status 1 before the post, and postMessage2 later updates it by row id. Types 12, 13, 14, 16
     * and 17 send the given content; all other types wrap msg as plain text.
     */
    public void sendMessage2(final int type, String msg, MessageContent messageContent) {
        if (currentUser == null || conversation == null || conversation.getId() <= 0) {
            return;
        }

        Logger.debug("sendMessage() called with: type = [" + type + "], msg = [" + msg + "], messageContent = [" + messageContent + "]");

        // When contacting with specific item
        if (relatedId > 0) {
            // message content
            MessageContent contentItem = new MessageContent();
            contentItem.setTitle(title);
            contentItem.setImage(imageUrl);
            contentItem.setScheme(scheme);
            contentItem.setPrice(price);
            MessageExt ext = new MessageExt();
            ext.setRelatedId(relatedId);
            contentItem.setExt(ext);

            // send specific item
            relatedId = -1;
            sendMessage2(messageType, "", contentItem);
            // Only a typed text message goes on after the item
            if (type != 15) {
                return;
            }
        }

        MessagePost messagePost = new MessagePost();
        if (conversation.getMembers() != null && conversation.getMembers().size() > 0) {
            for (User u : conversation.getMembers()) {
                if (u.getId() != currentUser.getId()) {
                    messagePost.setReceiverId(u.getId());
                }
            }
        }
        messagePost.setSenderId(currentUser.getId());
        messagePost.setType(type);
        MessageContent messageContent1 = new MessageContent();
        // These types carry a prepared content instead of plain text
        if (type == 12 || type == 13 || type == 14
                || type == 16 || type == 17) {
            messageContent1 = messageContent;
        } else {
            messageContent1.setText(msg);
        }
        messagePost.setEn(messageContent1);

        // The content is stored both as JSON and as an object, with status 1 meaning sending.
        Message message = new Message(type, JsonUtils.toJson(messageContent1), conversation.getId(),
                System.currentTimeMillis(), currentUser, messageContent1, 1);

        long dbRowId;
        try {
            dbRowId = database.messageDao().insertMessage(message);
            // The input is cleared only after the insert succeeds, so a failed insert keeps the
            // typed text. msg was read before the recursive card send cleared the field, so the
            // text still goes out.
            inputField.setText("");
            postMessage2(messagePost, dbRowId, false);
        } catch (Exception e) { // not persisted
            ToastHelper.showText(ActivityChat.this, ActivityChat.this.getString(R.string.D), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Posts on the io scheduler and handles the answer on the main thread. A network failure marks
     * the row failed. isResend only appears in the log line here.
     */
    private void postMessage2(final MessagePost messagePost, final long rowId, final boolean isResend) {
        Logger.debug("postMessage() called with: messagePost = [" + messagePost + "], dbRowId = [" + rowId + "], isResend = [" + isResend + "]");

        ConversationApiRx api = RetrofitProvider.getService(ConversationApiRx.class);
        disposeOnDestroy(api.postMessage(messagePost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onPostResult(rowId, response);
                }, error -> {
                    onPostMessageError(rowId, error);
                }));
    }

    private void onPostMessageError(long rowId, Throwable throwable) throws Exception {
        // Post failed
        Logger.warn("postMessage call: " + "throwable.printStackTrace");
        throwable.printStackTrace();
        markMessageFailed(rowId);
    }

    /**
     * Turns the server's answer into the stored row. Retrofit gives no body for a 400, so the row
     * is reloaded from the database and given status 2, 3 or 4 from the error code; code 1 also
     * shows a dialog. Any other answer that has a body is stored with status 0. For other failing
     * codes the body is null, and the throw below goes to postMessage2's error handler, which
     * marks the row failed.
     */
    private void onPostResult(long rowId, Response<Message> response) throws Exception {
        Message result = response.body();

        if (response.code() == 400) {
            if (result == null) {
                // If error body does't contains sent message
                result = database.messageDao().getMessageById(rowId);
            }

            // Status 2: failed, 3: failed and invalid, 4: failed and excess
            try {
                // An unknown error code leaves the status as loaded. If reading the error body
                // throws, the status is also left unchanged, and the row is still written back
                // below.
                MessageError error = JsonUtils.fromJsonClass(response.errorBody().string(), MessageError.class);
                if (error != null) {
                    if (error.getCode() == 0) {
                        result.setStatus(2);
                    } else if (error.getCode() == 1) {
                        result.setStatus(3);
                        DialogHelper.showMessageDialog(ActivityChat.this, null, ActivityChat.this.getResources().getString(R.string.h), "OK", null,
                                v -> {}, null);
                    } else if (error.getCode() == 2) {
                        result.setStatus(4);
                    }
                } else {
                    result.setStatus(2);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (result != null) {
                result.setStatus(0);
            }
        }

        if (result == null) {
            throw new RuntimeException("message is null");
        }

        // Carrying the local row id makes updateMessage overwrite the pending row instead of
        // adding a second copy.
        result.setRowId(rowId);

        try {
            database.messageDao().updateMessage(result);
        } catch (Exception e) {
            markMessageFailed(rowId);
            Logger.warn("postMessage update Exception: ");
            e.printStackTrace();
        }

        // The sound plays after every handled answer, including a 400 that set a failure status.
        playSound(R.raw.a);
    }

    // Marks the row as failed (2) if it is still sending (1)
    private void markMessageFailed(long rowId) {
        database.messageDao().updateStatusIfMatch(rowId, 1, 2);
    }

    /**
     * The player is created once, from the first resource it is given, and then reused. A later
     * call with a different id still plays that first sound; onDestroy releases the player.
     */
    private void playSound(int soundResId) {
        if (soundPlayer == null) {
            soundPlayer = MediaPlayer.create(this, soundResId);
        }

        soundPlayer.start();
    }

    /**
     * setContentView must come before init and bindViews because both look up views. The database
     * and current user are loaded before any send can happen. Then exactly one of three things
     * starts: a server lookup by attendee, a direct load of the given conversation, or an error
     * dialog that finishes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        database = InboxDatabaseProvider.getDatabase(this);
        currentUser = UserManager.getInstance().getCurrentUser();

        init();
        bindViews();

        if (attendeeId != -1) {
            loadConversationByAttendee(attendeeId);
        } else if (conversation != null) {
            refreshConversationUi();
        } else {
            showConversationError();
        }

        // Each inset change compares the keyboard's visibility with the last known state and fires
        // a callback only on a change. The insets are returned untouched.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            boolean visible = isKeyboardVisible();
            if (keyboardShown != visible) {
                keyboardShown = visible;
                if (visible) {
                    onKeyboardShown();
                } else {
                    onKeyboardHidden();
                }
            }
            return insets;
        });

        // Registration is what lets onLoginEvent receive login results; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer must be cancelled here, because onFinish would otherwise restart it
        // indefinitely.
        pollTimer.cancel();

        if (conversation != null) {
            // Passes 20, the same count loadLocalMessages reads at startup. Rows still marked
            // sending (1) are then set to failed (2), so that next time they show as needing a
            // resend.
            database.messageDao().deleteOldMessages(conversation.getId(), 20);
            try {
                database.messageDao().updateStatusIfMatchInConversation(conversation.getId(), 1, 2);
            } catch (Exception e) {
                Logger.error("Update sending message failed");
            }
        }

        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing when there is no context or conversation. No attendee id is set, so onCreate
     * takes the path that uses the given conversation.
     */
    public static void start(Context context, Conversation conversation, int unreadCount) {
        if (context == null || conversation == null) {
            return;
        }

        Intent intent = new Intent(context, ActivityChat.class);
        intent.putExtra(INTENT_KEY_CONVERSATION, conversation);
        intent.putExtra(INTENT_KEY_UNREAD_COUNT, unreadCount);
        context.startActivity(intent);
    }

    /**
     * The attendee id makes onCreate fetch the conversation from the server. The item details make
     * the first send post an item card before any text.
     */
    public static void startWithDetails(Context context, Integer attendeeId, Integer type, String title, String image, Float price, Integer relatedId, String scheme, String hint) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ActivityChat.class);

        intent.putExtra(INTENT_KEY_ATTENDEE_ID, attendeeId);

        intent.putExtra(INTENT_KEY_MSG_TYPE, type);
        intent.putExtra(INTENT_KEY_TITLE, title);
        intent.putExtra(INTENT_KEY_IMAGE, image);
        intent.putExtra(INTENT_KEY_PRICE, price);
        intent.putExtra(INTENT_KEY_RELATED_ID, relatedId);
        intent.putExtra(INTENT_KEY_SCHEME, scheme);
        intent.putExtra(INTENT_KEY_HINT, hint);

        context.startActivity(intent);
    }

    /**
     * Without an id above 0 no extra is set at all. attendeeId then reads as -1 and conversation
     * as null, so onCreate shows the error dialog and the screen finishes.
     */
    public static void startForAttendee(Context context, Integer attendeeId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ActivityChat.class);

        if (attendeeId > 0) {
            intent.putExtra(INTENT_KEY_ATTENDEE_ID, attendeeId);
        }

        context.startActivity(intent);
    }

    /**
     * Ticks every 2000 ms for Integer.MAX_VALUE ms, which is about 24.8 days, and restarts itself
     * on finish. It keeps ticking while paused, but each tick returns unless refreshing is set.
     */
    private final CountDownTimer pollTimer = new CountDownTimer(2147483647L, 2000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!refreshing) {
                return;
            }

            pollNewMessages();
        }

        @Override
        public void onFinish() {
            pollTimer.start();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.getChannel() == 901 && loginEvent.getUniqueId() == loginRequestId) {
            requestFeedback();
        }
    }

    // ui
    private void bindViews() {
        // Toolbar
        toolbar = (BaseToolbar) findViewById(R.id.T);
        unreadCountView = (TextView) findViewById(R.id.W);
        titleView = (TextView) findViewById(R.id.X);
        blockIcon = (ImageView) findViewById(R.id.U);
        moreButton = (ImageView) findViewById(R.id.V);
        moreButton.setOnClickListener(this);

        blockIcon.setVisibility(View.GONE);

        if (unreadCount > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(String.valueOf(unreadCount));
        } else {
            unreadCountView.setVisibility(View.GONE);
            unreadCountView.setText("0");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // resumed and refreshing both gate the polling: refreshing lets the timer tick through,
        // and resumed is checked again inside pollNewMessages.
        resumed = true;
        startRefreshing();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        stopRefreshing();
    }

    /**
     * Needs conversation to be set, which both of its callers ensure. The title and block state
     * come from the other user. Then it shows up to 20 cached rows, subscribes to database
     * changes, asks the server for the first page, and starts the poll timer.
     */
    private void refreshConversationUi() {
        User user = ConversationUtils.getOtherUser(conversation);

        // Update title
        if (conversation != null && user != null) {
            titleView.setText(user.getName());
        } else {
            titleView.setText("");
        }

        if (conversation != null && user != null) {
            loadBlockState(String.valueOf(user.getId()));
        }

        // onload messages
        loadLocalMessages();
        observeLocalMessages();
        loadMessages();
        startPolling();
    }

    private void startPolling() {
        pollTimer.start();
    }

    /**
     * Replaces the conversation with the server's copy, closes the loading dialog that
     * loadConversationByAttendee opened, and starts the normal loading path.
     */
    private void onConversationLoaded(Conversation loaded) throws Exception {
        conversation = loaded;
        hideLoadingDialog();
        refreshConversationUi();
    }

    private void onConversationError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showConversationError();
    }

    /**
     * A failed response, or a missing "X-Message_Timestamp" header (Long.parseLong(null) throws),
     * is thrown here and reaches onMessagesLoadError. The page is only written to the database;
     * the list picks it up through observeLocalMessages.
     */
    private void onMessagesLoaded(Response<List<Message>> response) throws Exception {
        if (!response.isSuccessful() || response.body() == null) {
            throw new RuntimeException();
        }

        newerTimestamp = olderTimestamp = Long.parseLong(response.headers().get("X-Message_Timestamp"));
        List<Message> messages = response.body();

        database.messageDao().insertMessages(messages);
        messageOffset += 20;
        initialLoaded = true;
        loadingMore = false;
    }

    /**
     * loadingMore is cleared so that a later load-more callback can retry the first page.
     */
    private void onMessagesLoadError(Throwable throwable) throws Exception {
        loadingMore = false;
        messageAdapter.showLoadFailed();
    }

    /**
     * An empty emission is ignored, so the list keeps what it already shows. Every non-empty
     * emission replaces the list and scrolls to the newest message.
     */
    private void onLocalMessagesLoaded(List<Message> messages) throws Exception {
        if (messages.size() > 0) {
            messageAdapter.setMessages(messages);
            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Runs on the io scheduler, because the poll observes there, and touches only the database.
     * Server messages whose id is not among the local ids are inserted. For example, with local
     * ids 5 and 6 and server ids 6 and 7, only 7 is inserted.
     */
    private void onMessagesSynced(Pair<Response<List<Message>>, List<Message>> result) throws Exception {
        Response<List<Message>> response = result.first;
        if (!response.isSuccessful() || response.body() == null) {
            throw new RuntimeException();
        }

        newerTimestamp = Long.parseLong(response.headers().get("X-Message_Timestamp"));

        List<Message> serverMessages = response.body();
        if (serverMessages != null && serverMessages.size() > 0) {
            List<Message> missingMessages = new ArrayList<>();

            List<Integer> localIds = new ArrayList<>();
            for (Message local : result.second) {
                localIds.add(local.getId());
            }

            for (Message server : serverMessages) {
                if (!localIds.contains(server.getId())) {
                    missingMessages.add(server);
                }
            }

            database.messageDao().insertMessages(missingMessages);
        }
    }

    /**
     * Every emission from the conversation's rows goes to onLocalMessagesLoaded on the main
     * thread. This is how posted results and polled rows reach the screen.
     */
    private void observeLocalMessages() {
        if (conversation == null) {
            return;
        }

        disposeOnDestroy(database.messageDao()
                .loadMessagesFlowable(conversation.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLocalMessagesLoaded, ActivityChat::onUpdateError));
    }

    /**
     * Poll errors are dropped; the next tick simply tries again.
     */
    private static void ignoreSyncError(Throwable throwable) throws Exception {
    }

    private static void onUpdateError(Throwable throwable) throws Exception {
        Logger.error("Failed to update messages.");
    }

    /**
     * Reads synchronously on the calling thread, so cached rows show before any network answer.
     */
    private void loadLocalMessages() {
        List<Message> messages = database.messageDao().getMessagesWithLimit(conversation.getId(), 20);
        messageAdapter.setMessages(messages);
    }

    private void showConversationError() {
        // Any button dismissal closes the screen through onErrorDialogDismissed.
        DialogHelper.showAlert(ActivityChat.this, "", ActivityChat.this.getString(R.string.E), (dialog, which) -> {
            onErrorDialogDismissed(dialog, which);
        });
    }

    private void onErrorDialogDismissed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Shows a loading dialog while the server looks up the conversation with this attendee.
     * Success continues in onConversationLoaded; failure shows the error dialog.
     */
    private void loadConversationByAttendee(int attendeeId) {
        showLoadingDialog();

        ConversationApiRx api = RetrofitProvider.getService(ConversationApiRx.class);

        RequestConversationByAttendeeId parameter = new RequestConversationByAttendeeId(attendeeId);
        disposeOnDestroy(api.getConversationByAttendeeId(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversation -> {
                    onConversationLoaded(conversation);
                }, throwable -> {
                    onConversationError(throwable);
                }));
    }

    /**
     * Requests the first page at the current offset, which is 0 on the first call, with no "since"
     * value.
     */
    private void loadMessages() {
        if (conversation == null) {
            return;
        }

        if (loadingMore) {
            return;
        }

        loadingMore = true;

        ConversationApiRx api = RetrofitProvider.getService(ConversationApiRx.class);
        Map<String, Long> query = new HashMap<>();

        disposeOnDestroy(api.getMessages(conversation.getId(), messageOffset, 20, query, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onMessagesLoaded(response);
                }, throwable -> {
                    onMessagesLoadError(throwable);
                }));
    }

    private void onLoadMore() {
        loadOlderMessages();
    }

    /**
     * Until the first page has loaded, a load-more request retries that first page. Afterwards it
     * asks for the page before olderTimestamp at the current offset.
     */
    private void loadOlderMessages() {
        if (initialLoaded) {
            ConversationApiRx api = RetrofitProvider.getService(ConversationApiRx.class);
            Map<String, Long> query = new HashMap<>();

            if (olderTimestamp != null && olderTimestamp != 0) {
                query.put("since", olderTimestamp);
            }

            disposeOnDestroy(api.getMessages(conversation.getId(), messageOffset, 20, query, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        onOlderMessagesLoaded(response);
                    }, throwable -> {
                        onOlderMessagesError(throwable);
                    }));
        } else {
            // Try loading data from server
            loadMessages();
        }
    }

    /**
     * Older pages go straight into the adapter and are not stored. A page of fewer than 20
     * messages, for example 7, tells the adapter there is nothing older. The offset still grows by
     * 20.
     */
    private void onOlderMessagesLoaded(Response<List<Message>> response) throws Exception {
        if (!response.isSuccessful() || response.body() == null) {
            throw new RuntimeException();
        }

        olderTimestamp = Long.parseLong(response.headers().get("X-Message_Timestamp"));
        List<Message> messages = response.body();
        boolean reachedEnd = messages.size() < 20;
        messageAdapter.prependMessages(messages, reachedEnd);
        messageOffset += 20;
    }

    private void onOlderMessagesError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        messageAdapter.showLoadFailed();
    }

    /**
     * Focuses the field and closes the emoji panel, so the keyboard and the panel are never both
     * open.
     */
    private void onKeyboardShown() {
        inputField.requestFocus();
        if (keyboardButton != null) {
            keyboardButton.setSelected(true);
        }

        if (emojiPanel.isPanelShown()) {
            emojiPanel.hidePanel();
        }
    }

    private boolean isKeyboardVisible() {
        // Insets are null before the decor view is attached, and that case counts as hidden.
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        return rootWindowInsets != null
                && rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime());
    }

    private void onKeyboardHidden() {
        inputField.clearFocus();
        if (keyboardButton != null) {
            keyboardButton.setSelected(false);
        }
    }

    /**
     * Asks the server for the block list matching the other user's id. On error the trace is
     * printed, and the icon and flag keep their previous values.
     */
    private void loadBlockState(String id) {
        ConversationApiRx api = RetrofitProvider.getService(ConversationApiRx.class);
        disposeOnDestroy(api.getBlockList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blocks -> {
                    onBlockListLoaded(blocks);
                }, Throwable::printStackTrace));
    }

    /**
     * A non-empty list means blocked; the element type is not looked at.
     */
    private void onBlockListLoaded(List<?> blocks) throws Exception {
        if (blocks.size() > 0) {
            blockIcon.setVisibility(View.VISIBLE);
            blocked = true;
        } else {
            blockIcon.setVisibility(View.GONE);
            blocked = false;
        }
    }

    /**
     * Each tick disposes of the previous poll and zips a server request with a read of all local
     * rows for the conversation. Both must succeed before onMessagesSynced runs. The request asks
     * for up to 1000 messages from offset 0, limited by "since" once a timestamp is known.
     */
    private void pollNewMessages() {
        if (!resumed || conversation == null) {
            return;
        }

        if (messageSubscription != null) {
            messageSubscription.dispose();
        }

        ConversationApiRx api = RetrofitProvider.getService(ConversationApiRx.class);
        Map<String, Long> query = new HashMap<>();

        if (newerTimestamp != null && newerTimestamp != 0) {
            query.put("since", newerTimestamp);
        }

        messageSubscription = Single.zip(api.getMessages(conversation.getId(), 0, 1000, query, 2),
                database.messageDao().loadMessagesSingle(conversation.getId()),
                Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    onMessagesSynced(result);
                }, throwable -> {
                    ignoreSyncError(throwable);
                });

        disposeOnDestroy(messageSubscription);
    }

    /**
     * On a grant, creates a temporary file, remembers its path, and asks the camera app to write
     * into it, handing the result to request 1047. A refusal, or a failure to create the file,
     * does nothing.
     */
    private void onCameraPermission(Boolean b) throws Exception {
        if (b) {
            // If successfully got the permissions, proceed with taking photo
            try {
                File photo = FileUtils.createTempFile("camera");
                cameraImagePath = photo.getAbsolutePath();
                Uri photoUri = FileUtils.getUriForFile(ActivityChat.this, photo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 1047);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the user pick up to 9 photos, with the result coming back under request 1045. A refusal
     * shows a toast.
     */
    private void onGalleryPermission(Boolean b) throws Exception {
        if (b) {
            // If successfully got the permissions, proceed with selecting images
            PhotoPicker.builder()
                    .setMaxCount(9)
                    .startForResult(ActivityChat.this, 1045);
        } else {
            Toast.makeText(ActivityChat.this, getString(R.string.B), Toast.LENGTH_SHORT).show();
        }
    }

    private void showMoreOptions() {
        // The blocked state is captured when the dialog opens, so the choice acts on that state.
        // Item 0 unblocks at once, or blocks after a confirmation dialog. Item 1 asks for
        // feedback, and item 2 restarts the app to its first tab.
        boolean isBlocked = blocked;
        ConversationDialogs.showOptionsDialog(this, isBlocked ? getResources().getStringArray(R.array.b) : getResources().getStringArray(R.array.a), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (isBlocked) {
                        toggleBlock(isBlocked);
                    } else {
                        DialogHelper.showChoiceDialog(ActivityChat.this, "", ActivityChat.this.getString(R.string.k), (dialog1, which1) -> {
                            toggleBlock(isBlocked);
                        }, (dialog12, which12) -> {
                        });
                    }
                } else if (which == 1) {
                    requestFeedback();
                } else if (which == 2) {
                    AppUtils.restartToFirstTab(ActivityChat.this);
                }
            }
        });
    }

    /**
     * When logged in, opens feedback about the other user with the "inbox" source. Otherwise it
     * starts a login tagged with channel 901 and a fresh id, which onLoginEvent matches later to
     * resume this request.
     */
    private void requestFeedback() {
        if (SessionManager2.getInstance().isLoggedIn()) {
            User user = ConversationUtils.getOtherUser(conversation);

            if (user != null) {
                ActivityFeedback.startWithRelatedIntId(ActivityChat.this, "inbox", user.getId());
            }
        } else {
            loginRequestId = BaseActivity.getUniqueId();
            DeepLinkNavigator.openLoginWithUniqueId(this, 901, loginRequestId);
        }
    }

    private void stopRefreshing() {
        refreshing = false;
    }

    private void startRefreshing() {
        if (!refreshing) {
            refreshing = true;
        }
    }

    /**
     * The argument is the current state: true sends an unblock and false sends a block. On success
     * onBlockToggled flips the flag and icon; an error is only printed.
     */
    private void toggleBlock(boolean blocked) {
        User user = ConversationUtils.getOtherUser(conversation);
        if (conversation == null || user == null) {
            return;
        }

        Completable api;
        if (blocked) {
            api = RetrofitProvider.getService(ConversationApiRx.class).postUnblock(user.getId());
        } else {
            api = RetrofitProvider.getService(ConversationApiRx.class).postBlock(user.getId());
        }
        disposeOnDestroy(api
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    this.onBlockToggled(blocked);
                }, Throwable::printStackTrace));
    }

    /**
     * Shows a status toast with a drawable and text, passing 3, and keeps blocked and the icon in
     * step with the new state.
     */
    private void onBlockToggled(boolean blocked) throws Exception {
        if (blocked) {
            ActivityChat.this.blocked = false;
            DialogHelper.showStatusToast(ActivityChat.this, toolbar, R.drawable.e, ActivityChat.this.getString(R.string.m), 3);
            blockIcon.setVisibility(View.GONE);
        } else {
            ActivityChat.this.blocked = true;
            DialogHelper.showStatusToast(ActivityChat.this, toolbar, R.drawable.c, ActivityChat.this.getString(R.string.l), 3);
            blockIcon.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmojiPanel() {
        emojiPanel.hidePanel();
    }

    private void checkVerifyPhone() {
        // Because && binds tighter than ||, this returns when messageType is neither 13 nor 14, or
        // when there is no user. The check therefore only runs for those two types.
        if (messageType != 13 && messageType != 14 || currentUser == null) {
            return;
        }

        boolean hasVerifyContact = false;
        boolean hasVerified = false;
        String contactInfo = null;
        List<User.VerifyContact> verifyContacts = currentUser.getVerifyContacts();
        if (verifyContacts != null) {
            // A verified phone contact (type 1, status 1) ends the search. A contact waiting for a
            // code (status 2) records its country code, phone, request id and expiry joined by
            // "|". If several are waiting, the last one wins.
            loop:
            for (User.VerifyContact contact : verifyContacts) {
                // Type 1 is a phone contact; status 1 is verified, 2 is waiting for a code
                if (contact.getType() == 1) {
                    if (Integer.valueOf(1).equals(contact.getStatus())) {
                        hasVerified = true;
                        break loop;
                    } else if (Integer.valueOf(2).equals(contact.getStatus())) {
                        hasVerifyContact = true;
                        contactInfo = contact.getCountryCode() + "|" + contact.getPhone() + "|" + contact.getRequestId() + "|" + contact.getExpireTime();
                    }
                }
            }
        }

        // The flag is stored before the dialog opens, so onClick stops calling this check after
        // the first prompt.
        if (!hasVerified) {
            PrefsHelper.put(ActivityChat.this, "key_chat_verify_phone", Boolean.TRUE);
            showVerifyPhoneDialog(hasVerifyContact, contactInfo);
        }
    }

    private void showVerifyPhoneDialog(boolean hasContact, final String otpInfo) {
        DialogHelper.showConfirmDialog(this, true, getString(R.string.e),
                getString(R.string.c), getString(R.string.d), getString(R.string.b),
                (dialog, which) -> onVerifyDialogClicked(hasContact, otpInfo, dialog, which), null);
    }

    /**
     * A contact waiting for a code opens the code entry screen with the packed contact info. With
     * no pending contact, the screen for linking a phone is opened instead.
     */
    private void onVerifyDialogClicked(boolean hasContact, String otpInfo, DialogInterface dialog, int which) {
        if (hasContact) {
            if (!TextUtils.isEmpty(otpInfo)) {
                DeepLinkNavigator.openOtpVerify(ActivityChat.this, 6, 1, otpInfo);
            }
        } else {
            DeepLinkNavigator.linkPhone(ActivityChat.this, 1);
        }
    }
}
