/*
 * Robolectric tests of HomeworkFragment inside HostActivity, driven by two fixtures:
 * AppStart.sampleHomework, a new homework with six cards of which three are finished, and
 * oldHomework, which has only lessons. Rows are read straight from the list's adapter to check
 * header and card texts, colours and icons. Other tests cover the progress keys written to the
 * preferences file, the teacher dialog, the task URL opened on tap, and how score events posted on
 * the default EventBus update cards and end in a HomeworkCompleteEvent. setUp stores user id 42
 * first, since some progress keys name the user.
 */
package com.pelbelor.fep.aphone.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelor.fep.aphone.AppStart;
import com.pelbelor.fep.aphone.OwnApplicationLike;
import com.pelbelor.fep.aphone.activity.discover.CommonWebViewActivity;
import com.pelbelor.fep.aphone.entity.HomeworkCardEntity;
import com.pelbelor.fep.aphone.entity.HomeworkEntity;
import com.pelbelor.fep.aphone.entity.HomeworkType;
import com.pelbelor.fep.aphone.entity.ReadTextEntity;
import com.pelbelor.fep.aphone.event.HomeworkCompleteEvent;
import com.pelbelor.fep.aphone.event.HomeworkScoreEvent;
import com.pelbelor.fep.aphone.util.SharedPrefsHelper;
import com.pelbelor.jsyy.aphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import zhl.common.base.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeworkFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every launched host is kept so tearDown can close it; some tests launch two.
     */
    private final List<ActivityController<HostActivity>> controllers = new ArrayList<>();
    /**
     * Homework ids from HomeworkCompleteEvent, collected by onEvent while this test is registered
     * on the default bus.
     */
    private final List<Integer> completed = new ArrayList<>();
    private SharedPreferences prefs;
    /**
     * Reset by each launch to the newest host's list, so after a second launch the helpers read
     * the second homework.
     */
    private ListView listView;

    /**
     * This EventBus finds handlers by the public method name onEvent and its parameter type, so
     * the name and visibility must stay.
     */
    public void onEvent(HomeworkCompleteEvent event) {
        completed.add(event.homeworkId);
    }

    @Before
    public void setUp() {
        prefs = app.getSharedPreferences(SharedPrefsHelper.FILE_NAME, Context.MODE_PRIVATE);
        // commit writes before any launch; 42 becomes the prefix of per-user keys such as 42_7_21.
        prefs.edit().putInt(OwnApplicationLike.KEY_USER_ID, 42).commit();
        // Registered before launch so a completion posted during a test is not missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared across the process; unregistering keeps this instance from
        // receiving events posted in later tests.
        EventBus.getDefault().unregister(this);
        for (ActivityController<HostActivity> controller : controllers) {
            // Takes every host through the rest of its life cycle, so no screen stays resumed
            // after the test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup creates and resumes the host, and by then the fragment has built its list. The
     * fragment is looked up in android.R.id.content, where the host places it.
     */
    private HomeworkFragment launch(HomeworkEntity homework) {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class,
                HostActivity.newIntent(app, HomeworkFragment.newInstance(homework))).setup();
        controllers.add(controller);
        listView = controller.get().findViewById(R.id.lv_homework);
        return (HomeworkFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Adapter position 0 is the header row, since the list's adapter includes its header rows;
     * refreshDataRebuildsInPlace checks there is exactly one.
     */
    private View header() {
        return listView.getAdapter().getView(0, null, listView);
    }

    /**
     * Card positions skip the header rows, so card(2) with one header reads adapter row 3. Passing
     * no recycled view builds a fresh row, whatever is on screen.
     */
    private View card(int position) {
        return listView.getAdapter().getView(position + listView.getHeaderViewsCount(), null, listView);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A null tag means ll_tag must be gone; otherwise it must show that text. Colour is compared
     * as the resolved value and the icon by the drawable's resource id, so the fragment must keep
     * using those exact resources.
     */
    private void assertCard(int position, String tag, String title, String score, int colorRes, int iconRes) {
        View card = card(position);
        assertEquals(tag == null ? View.GONE : View.VISIBLE, card.findViewById(R.id.ll_tag).getVisibility());
        if (tag != null) {
            assertEquals(tag, text(card, R.id.tv_tag));
        }
        assertEquals(title, text(card, R.id.tv_title));
        assertEquals(score, text(card, R.id.tv_score));
        assertEquals(app.getColor(colorRes), ((TextView) card.findViewById(R.id.tv_score)).getCurrentTextColor());
        assertEquals(iconRes, shadowOf(((android.widget.ImageView) card.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
    }

    /** An old-style homework with lessons only and no teacher text or bonus. */
    private static HomeworkEntity oldHomework() {
        // Left at Java defaults: is_new_homework 0, null bonus and teacher texts, null lists and 0
        // scores for the other kinds.
        HomeworkEntity homework = new HomeworkEntity();
        homework.homework_id = 9;
        homework.end_time_str = "12月1日";
        // Lessons 12 and 15 are finished and 13 is not, and recite lesson 16 is not either, so 2
        // of 4 cards are finished.
        homework.read_text_list = Arrays.asList(lesson(12, 8000), lesson(13, -1), lesson(15, 7000));
        homework.recite_text_list = Arrays.asList(lesson(16, -1));
        return homework;
    }

    private static ReadTextEntity lesson(int lessonId, int score) {
        ReadTextEntity lesson = new ReadTextEntity();
        lesson.lesson_id = lessonId;
        lesson.name = "Lesson " + lessonId;
        // Two passes asked and one done, the same for every lesson, so each unfinished lesson is
        // partly read.
        lesson.read_count = 2;
        lesson.has_read_count = 1;
        lesson.score = score;
        return lesson;
    }

    @Test
    public void showsHeaderAndCardsInOrder() {
        launch(AppStart.sampleHomework());

        View header = header();
        assertEquals("作业截止日期：12月20日", text(header, R.id.tv_end_time));
        // tv_coin shows 5 although gold is 500.
        assertEquals("5", text(header, R.id.tv_coin));
        assertEquals("按时完成奖励5金币", text(header, R.id.tv_title));
        // Tips come trimmed and with a half-width colon; the default text in the next test uses a
        // full-width one.
        assertEquals("老师留言: 认真读课文", text(header, R.id.tv_teacher_words));
        assertEquals("老师评语: 上次作业很好", text(header, R.id.tv_teacher_comments));

        int done = R.color.homework_score_text;
        int notDone = R.color.homework_status_text_not_finished;
        // The count includes the single header row, so 7 rows mean 6 cards; write words, exercise
        // and exam are -2 and get none.
        assertEquals(6, listView.getAdapter().getCount() - 1);
        // Cards follow the order dub, recite word, read, pre lessons, handwriting, and scores
        // divide by 100, so 8500 shows as 85分.
        assertCard(0, "配音", "Good morning", "85分", done, R.drawable.ic_homework_done);
        assertEquals("摘自：早上好", text(card(0), R.id.tv_subtitle));
        assertCard(1, "记忆单词", "共有3个单词", "去完成", notDone, R.drawable.ic_homework_working);
        assertEquals(View.GONE, card(1).findViewById(R.id.tv_subtitle).getVisibility());
        assertCard(2, "阅读课文", "Unit 1（3遍）", "去完成", notDone, R.drawable.ic_homework_working);
        assertCard(3, "新概念英语", "Lesson A", "去完成", notDone, R.drawable.ic_homework_working);
        // The second pre catalog has no tag; only the first card of the group shows the course
        // name.
        assertCard(4, null, "Lesson B", "90分", done, R.drawable.ic_homework_done);
        assertCard(5, "手写作业", "请在纸质教辅上完成老师布置的作业", "已完成", done, R.drawable.ic_homework_done);
        // A recycled dub row loses its subtitle when it shows the handwriting card.
        View recycled = listView.getAdapter().getView(5 + listView.getHeaderViewsCount(), card(0), listView);
        assertEquals(View.GONE, recycled.findViewById(R.id.tv_subtitle).getVisibility());
    }

    @Test
    public void headerWithoutTeacherTextOrBonusUsesDefaultsAndTapShowsNothing() {
        launch(oldHomework());

        View header = header();
        assertEquals(View.INVISIBLE, header.findViewById(R.id.tv_title).getVisibility());
        assertEquals("0", text(header, R.id.tv_coin));
        assertEquals("老师留言：英语老师给你布置以下的作业要认真完成哦！", text(header, R.id.tv_teacher_words));
        assertEquals(View.GONE, header.findViewById(R.id.tv_teacher_comments).getVisibility());

        // DialogFragment.show commits its transaction later on the main looper, so idle() must run
        // before the check. With both teacher texts null the fragment shows none.
        header.findViewById(R.id.rl_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric clears its latest dialog between tests, so null means this tap opened
        // nothing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storesProgressInPreferences() {
        launch(AppStart.sampleHomework());
        // Three of six finished: dub 8500, Lesson B 9000 and handwriting.
        assertEquals(3, prefs.getInt("finished_count_7", -1));
        // New homework: the next pass of a partly read lesson, per user; no lesson lists.
        assertEquals(2, prefs.getInt("42_7_21", -1));
        assertNull(prefs.getString("7_read", null));

        launch(oldHomework());
        // Old homework: lessons 12 and 15 are finished, while 13 and recite lesson 16 are not, so
        // the count is 2.
        assertEquals(2, prefs.getInt("finished_count_9", -1));
        // The lesson count comes first, then the finished lesson ids, comma-joined: 3 lessons,
        // finished 12 and 15. The recite list below gives "1", with none finished.
        assertEquals("3,12,15", prefs.getString("9_read", null));
        assertEquals("1", prefs.getString("9_recite", null));
        // No per-user pass key for an old homework, though lesson 13 is partly read.
        assertEquals(-1, prefs.getInt("42_9_13", -1));
    }

    @Test
    public void headerTapShowsTeacherDialog() {
        launch(AppStart.sampleHomework());

        header().findViewById(R.id.rl_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Comment first, then the trimmed tips, joined by one newline, as TeacherHintMessageDialog
        // builds the message.
        assertEquals("老师评语: 上次作业很好\n老师留言: 认真读课文", message.getText().toString());
    }

    @Test
    public void cardTapOpensItsTask() {
        HomeworkFragment fragment = launch(AppStart.sampleHomework());

        // ll_homework is the tappable part of a card; card(2) is the READ_BOOK card at position 2.
        card(2).findViewById(R.id.ll_homework).performClick();
        // The Intent is the one CommonWebViewActivity.start sent from the fragment's host.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        assertEquals("https://app.example/homework/index.html?homework_id=7&type=READ_BOOK&position=2",
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.rl_title_bar).getVisibility());
    }

    /**
     * A bare card with only id, type and score is enough to name a task; params add the catalog or
     * lesson id where a type has several cards.
     */
    private static HomeworkScoreEvent score(int homeworkId, HomeworkType type, int score, Object... params) {
        HomeworkCardEntity card = new HomeworkCardEntity();
        card.homeworkId = homeworkId;
        card.type = type;
        card.score = score;
        return new HomeworkScoreEvent(card, params);
    }

    @Test
    public void scoreEventUpdatesCardAndLastOneCompletesHomework() {
        launch(AppStart.sampleHomework());

        // Homework 8 is not on screen, so this event leaves every card as it was.
        EventBus.getDefault().post(score(8, HomeworkType.PRE, 7000, 31));
        assertEquals("去完成", text(card(3), R.id.tv_score));

        // Catalog 31 picks Lesson A out of the two pre cards; Lesson B keeps 90分.
        EventBus.getDefault().post(score(7, HomeworkType.PRE, 7000, 31));
        assertEquals("70分", text(card(3), R.id.tv_score));
        assertEquals("90分", text(card(4), R.id.tv_score));
        // Lesson A makes the fourth finished card, so the stored count goes from 3 to 4.
        assertEquals(4, prefs.getInt("finished_count_7", -1));

        // RECITE_WORD has one card, so the event needs no id param.
        EventBus.getDefault().post(score(7, HomeworkType.RECITE_WORD, 6000));
        // The list rebinds on the next frame and pulses the new score 500 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Read from the laid-out row rather than a fresh adapter row, since the pulse runs on the
        // on-screen view. Child 1 after the one header is the recite-word card.
        View scoreView = listView.getChildAt(1 + listView.getHeaderViewsCount()).findViewById(R.id.tv_score);
        assertEquals("60分", ((TextView) scoreView).getText().toString());
        assertEquals(1, shadowOf(scoreView).getAnimations().size());
        // Five of six are finished, so no completion has been posted yet.
        assertTrue(completed.isEmpty());

        // Lesson 21 finishes the sixth card, so the count reaches 6 and one HomeworkCompleteEvent
        // for 7 arrives before post returns.
        EventBus.getDefault().post(score(7, HomeworkType.READ_BOOK, 9500, 21));
        assertEquals(6, prefs.getInt("finished_count_7", -1));
        assertEquals(Arrays.asList(7), completed);
    }

    @Test
    public void refreshDataRebuildsInPlace() {
        HomeworkFragment fragment = launch(oldHomework());
        // homework is open to the test; refreshData rebuilds the header and cards from it without
        // a relaunch.
        fragment.homework.bonus_gold = "按时完成奖励5金币";
        fragment.refreshData();
        assertEquals(View.VISIBLE, header().findViewById(R.id.tv_title).getVisibility());

        fragment = launch(AppStart.sampleHomework());
        fragment.homework.end_time_str = "12月25日";
        fragment.homework.recite_word_score = 9500;
        fragment.refreshData();

        // Still one header, so refreshData replaces the header rather than adding another.
        assertEquals(1, listView.getHeaderViewsCount());
        assertEquals("作业截止日期：12月25日", text(header(), R.id.tv_end_time));
        assertEquals("95分", text(card(1), R.id.tv_score));
        // Recite word now scores 9500, so 3 finished cards become 4.
        assertEquals(4, prefs.getInt("finished_count_7", -1));
    }

    @Test
    public void resumeReportsPageName() {
        launch(AppStart.sampleHomework());

        // Page names are logged under the StatisticsAgent tag. The last entry comes from this
        // launch's resume and is named after the header's deadline text.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("StatisticsAgent");
        assertEquals("pageName=作业截止日期：12月20日的作业;", logs.get(logs.size() - 1).msg);
    }
}
