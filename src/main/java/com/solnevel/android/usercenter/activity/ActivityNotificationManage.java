/*
 * Shows nine notification switches, each tied to a numeric topic type whose on/off state is kept
 * by PushSettings. onCreate inflates the binding, reads the intent extras, then runs setupContent.
 * setupContent scrolls toward a requested topic and fills the switches, either from local state or
 * after fetching the subscribed topics from the server. Each switch listener stores its new state
 * with PushSettings.setNotifyEnabled and posts a NotificationEvent carrying the same type; four of
 * them first write a marker file. A flag file records a successful fetch, so later openings skip
 * the request.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import app.net.RetrofitProvider;
import app.util.AppUtils;
import app.util.ObjectFileStore;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.event.NotificationEvent;
import push.PushSettings;
import com.solnevel.android.restfulapi.notification.api.NotificationApi;
import com.solnevel.android.restfulapi.notification.model.NotificationTopic;
import usercenter.databinding.SwitchSettingsBinding;

import java.util.ArrayList;
import java.util.List;

public class ActivityNotificationManage extends BaseActivity {

    /**
     * Both extras are written by startWithTopic and read back by readIntentExtras, so the two keys
     * must stay in sync.
     */
    private static final String INTENT_KEY_TOPIC_TYPE = "INTENT_KEY_TOPIC_TYPE";
    private static final String INTENT_KEY_IS_TOPIC_HIGHLIGHT = "INTENT_KEY_IS_TOPIC_HIGHLIGHT";

    private SwitchSettingsBinding binding;
    /**
     * Stays 0 when the screen is opened through start(), which means no topic is requested; values
     * 1 to 9 map to switches in getSwitchForType.
     */
    private int topicType;
    private boolean highlightTopic;
    /**
     * True only when the flag file holds Boolean.TRUE, meaning an earlier server fetch already
     * saved the topics locally.
     */
    private boolean hasLocalTopics;

    // Scrolls down to the switch of the requested topic once laid out and optionally highlights it.
    private void scrollToTopicView() {
        // A type of 0 or below means no topic was requested, so nothing is scrolled or
        // highlighted.
        if (topicType <= 0) {
            return;
        }
        View target = getSwitchForType(topicType);
        if (target == null) {
            return;
        }
        // Before layout, getTop() is still 0, so the check waits for a layout pass; the listener
        // removes itself first so it runs only once.
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The switch's top offset in its parent is compared with half the real screen
                // height; for example, a top of 700 on a 2000 px screen is under 1000, so no
                // scroll is needed and only the highlight is applied.
                if(target.getTop() < AppUtils.getRealScreenSize(target.getContext()).y / 2) {
                    if(highlightTopic) {
                        target.setSelected(true);
                    }
                    return;
                }
                // Posting lets the scroll run after the current layout pass; fullScroll goes to
                // the bottom of the scroll view rather than to the exact switch.
                binding.scrollView.post(() -> {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN);
                    if(highlightTopic) {
                        target.setSelected(true);
                    }
                });
            }
        });
    }

    @Nullable
    private View getSwitchForType(int type) {
        if (type == 1) {
            return binding.eighthSwitch;
        } else if (type == 2) {
            return binding.third;
        } else if (type == 3) {
            return binding.sixth;
        } else if (type == 4) {
            return binding.fifth;
        } else if (type == 5) {
            return binding.seventh;
        } else if (type == 6) {
            return binding.fourth;
        } else if (type == 7) {
            return binding.ninth;
        } else if (type == 8) {
            return binding.first;
        } else if (type == 9) {
            return binding.second;
        }
        return null;
    }

    /**
     * scrollToTopicView only registers a layout listener, so calling it before the switches are
     * filled is fine; the scroll happens once layout is done.
     */
    private void setupContent() {
        initToolbar();
        scrollToTopicView();
        if(hasLocalTopics) {
            refreshSwitches();
        }
        else {
            disposeOnDestroy(RetrofitProvider.getService(NotificationApi.class)
                    .getSubscribedTopics()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((List<NotificationTopic> topics) -> {
                        // A null or empty response still produces an empty list, which is saved,
                        // and the flag is set just the same.
                        List<Integer> typeList = new ArrayList<>();
                        if(topics != null && !topics.isEmpty()) {
                            for(NotificationTopic topic : topics) {
                                typeList.add(topic.getType());
                            }
                        }
                        PushSettings.saveTopics(typeList, true);
                        // The flag is written only on success, so a failed request leaves
                        // hasLocalTopics false for the next opening.
                        ObjectFileStore.writeObject(this, true, "com.solnevel.living.base.FILE_NAME_HAS_UPDATE_LOCAL_TOPICS");
                        refreshSwitches();
                    }, (Throwable e) -> {
                        // Fall back to the locally stored states; the flag stays unset so a later opening fetches again.
                        refreshSwitches();
                    }));
        }
    }

    /**
     * Marks that private messages were set by the user, then stores type 5 and posts a
     * NotificationEvent for it.
     */
    private void onPrivateMessagesChanged(CompoundButton button, boolean isChecked) {
        ObjectFileStore.writeObject(this, Boolean.TRUE, "com.solnevel.android.conversation.FILE_NAME_HAS_SET_PRIVATE_MESSAGES");
        PushSettings.setNotifyEnabled(5, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(5, isChecked));
    }

    /**
     * Static because it touches no instance state; the same holds for the other static type
     * handlers below.
     */
    private static void onNotifyType1Changed(CompoundButton button, boolean isChecked) {
        PushSettings.setNotifyEnabled(1, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(1, isChecked));
    }

    private static void onNotifyType2Changed(CompoundButton button, boolean isChecked) {
        PushSettings.setNotifyEnabled(2, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(2, isChecked));
    }

    private static void onNotifyType7Changed(CompoundButton button, boolean isChecked) {
        PushSettings.setNotifyEnabled(7, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(7, isChecked));
    }

    private static void onNotifyType6Changed(CompoundButton button, boolean isChecked) {
        PushSettings.setNotifyEnabled(6, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(6, isChecked));
    }

    private void onPeriodicReportChanged(CompoundButton button, boolean isChecked) {
        ObjectFileStore.writeObject(this, Boolean.TRUE, "com.solnevel.android.news.HAS_SET_PERIODIC_REPORTS");
        PushSettings.setNotifyEnabled(3, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(3, isChecked));
    }

    private void onMrtPushChanged(CompoundButton button, boolean isChecked) {
        ObjectFileStore.writeObject(this, Boolean.TRUE, "com.solnevel.android.transport.FILE_NAME_HAS_SET_MRT_PUSH");
        PushSettings.setNotifyEnabled(4, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(4, isChecked));
    }

    private static void onNotifyType8Changed(CompoundButton button, boolean isChecked) {
        PushSettings.setNotifyEnabled(8, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(8, isChecked));
    }

    private void onCommentsAndRepliesChanged(CompoundButton button, boolean isChecked) {
        ObjectFileStore.writeObject(this, Boolean.TRUE, "com.solnevel.android.conversation.FILE_NAME_HAS_SET_COMMENTS_AND_REPLIES");
        PushSettings.setNotifyEnabled(9, isChecked, true, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationEvent(9, isChecked));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if(intent != null) {
            topicType = intent.getIntExtra(INTENT_KEY_TOPIC_TYPE, 0);
            highlightTopic = intent.getBooleanExtra(INTENT_KEY_IS_TOPIC_HIGHLIGHT, false);
        }
        // Boolean.TRUE.equals treats a missing (null) or false value as false.
        hasLocalTopics = Boolean.TRUE.equals(ObjectFileStore.readObject(this, Boolean.class, "com.solnevel.living.base.FILE_NAME_HAS_UPDATE_LOCAL_TOPICS"));
    }

    /**
     * On this call the listeners are not yet attached when setChecked runs, so restoring the
     * stored states neither writes settings nor posts events.
     */
    private void refreshSwitches() {
        binding.eighthSwitch.setChecked(PushSettings.isNotifyEnabled(1));
        binding.third.setChecked(PushSettings.isNotifyEnabled(2));
        binding.ninth.setChecked(PushSettings.isNotifyEnabled(7));
        binding.fourth.setChecked(PushSettings.isNotifyEnabled(6));
        binding.sixth.setChecked(PushSettings.isNotifyEnabled(3));
        binding.fifth.setChecked(PushSettings.isNotifyEnabled(4));
        binding.first.setChecked(PushSettings.isNotifyEnabled(8));
        binding.second.setChecked(PushSettings.isNotifyEnabled(9));
        binding.seventh.setChecked(PushSettings.isNotifyEnabled(5));

        // Listeners are attached only after the initial states are set, so only user taps reach
        // the handlers.
        binding.eighthSwitch.setOnCheckedChangeListener(ActivityNotificationManage::onNotifyType1Changed);
        binding.third.setOnCheckedChangeListener(ActivityNotificationManage::onNotifyType2Changed);
        binding.ninth.setOnCheckedChangeListener(ActivityNotificationManage::onNotifyType7Changed);
        binding.fourth.setOnCheckedChangeListener(ActivityNotificationManage::onNotifyType6Changed);
        binding.sixth.setOnCheckedChangeListener(this::onPeriodicReportChanged);
        binding.fifth.setOnCheckedChangeListener(this::onMrtPushChanged);
        binding.first.setOnCheckedChangeListener(ActivityNotificationManage::onNotifyType8Changed);
        binding.second.setOnCheckedChangeListener(this::onCommentsAndRepliesChanged);
        binding.seventh.setOnCheckedChangeListener(this::onPrivateMessagesChanged);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityNotificationManage.class));
    }

    /**
     * The topic type should be 1 to 9 to scroll; any other value opens the screen without
     * scrolling or highlighting.
     */
    public static void startWithTopic(Context context, int type, boolean highlight) {
        Intent intent = new Intent(context, ActivityNotificationManage.class);
        intent.putExtra(INTENT_KEY_TOPIC_TYPE, type);
        intent.putExtra(INTENT_KEY_IS_TOPIC_HIGHLIGHT, highlight);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  SwitchSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Extras must be read before setupContent, because setupContent depends on topicType,
        // highlightTopic and hasLocalTopics.
        readIntentExtras();
        setupContent();
    }
}
