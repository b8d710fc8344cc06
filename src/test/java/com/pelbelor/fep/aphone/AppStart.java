/*
 * Robolectric entry point that builds the audio-score introduction screen and a host screen
 * carrying HomeworkFragment for sampleHomework, then walks each content tree and prints the
 * visible texts. sampleHomework is also the fixture that HomeworkFragmentTest checks cards, header
 * and stored progress against, so changing a field here changes those expectations.
 */
package com.pelbelor.fep.aphone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelbelor.fep.aphone.activity.dubbing.AudioScoreIntroductionActivity;
import com.pelbelor.fep.aphone.entity.DubHomeworkEntity;
import com.pelbelor.fep.aphone.entity.HomeworkEntity;
import com.pelbelor.fep.aphone.entity.ReadTextEntity;
import com.pelbelor.fep.aphone.entity.course.CourseCatalogEntity;
import com.pelbelor.fep.aphone.fragment.home.HomeworkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import zhl.common.base.HostActivity;

/**
 * The host's part: launches both screens under Robolectric and prints the texts each shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** A homework of five kinds of task, three of six finished. */
    public static HomeworkEntity sampleHomework() {
        HomeworkEntity homework = new HomeworkEntity();
        homework.homework_id = 7;
        homework.is_new_homework = 1;
        homework.end_time_str = "12月20日";
        homework.gold = 500;
        homework.bonus_gold = "按时完成奖励5金币";
        // The padding checks trimming: header and dialog both show 认真读课文 without the spaces.
        homework.teacher_tips = "  认真读课文 ";
        homework.teacher_comment = "上次作业很好";

        DubHomeworkEntity dub = new DubHomeworkEntity();
        dub.catalog_id = 11;
        dub.dub_id = 3;
        dub.catalog_en_text = "Good morning";
        dub.catalog_zh_text = "早上好";
        // Card scores are divided by 100, so 8500 shows as 85分 and counts as finished.
        dub.score = 8500;
        homework.dub_catalog_list = Arrays.asList(dub);

        // -1 leaves the recite-word card unfinished, shown as 去完成.
        homework.recite_word_score = -1;
        homework.recite_word_ids = new String[]{"w1", "w2", "w3"};
        // -2 drops the write-word task, so it gets no card even though write_word_ids is set.
        homework.write_word_score = -2;
        homework.write_word_ids = new int[]{1};

        ReadTextEntity lesson = new ReadTextEntity();
        lesson.lesson_id = 21;
        lesson.name = "Unit 1";
        lesson.read_count = 3;
        lesson.has_read_count = 1;
        // Unfinished with 1 of 3 passes read; HomeworkFragmentTest expects the next pass, 2, under
        // the key 42_7_21.
        lesson.score = -1;
        homework.read_text_list = Arrays.asList(lesson);

        // Both -2, so neither exercise nor exam gets a card, leaving six cards in all.
        homework.do_exercise_score = -2;
        homework.paper_exercise_score = -2;

        // Two pre-class catalogs give two cards, and only the first carries the 新概念英语 tag. With
        // dub, Lesson B and handwriting, 3 of the 6 cards are finished.
        homework.pre_catalog_list = Arrays.asList(catalog(31, "Lesson A", -1), catalog(32, "Lesson B", 9000));
        homework.pre_course_name = "新概念英语";

        homework.if_hand_written_work_finished = 0;
        homework.hand_written_work_content = "抄写课文";
        return homework;
    }

    /**
     * homework_course_type is left at 0 for every catalog built here.
     */
    static CourseCatalogEntity catalog(int catalogId, String text, int score) {
        CourseCatalogEntity catalog = new CourseCatalogEntity();
        catalog.catalog_id = catalogId;
        catalog.catalog_en_text = text;
        catalog.score = score;
        return catalog;
    }

    @Test
    public void start() {
        // setup takes the screen through create, start, resume and visible before its texts are
        // read.
        print(Robolectric.buildActivity(AudioScoreIntroductionActivity.class).setup().get());
        // HostActivity.newIntent carries the fragment, which the host places in
        // android.R.id.content.
        print(Robolectric.buildActivity(HostActivity.class, HostActivity.newIntent(RuntimeEnvironment.getApplication(),
                HomeworkFragment.newInstance(sampleHomework()))).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // android.R.id.content holds the inflated layout, so only the screen's own views are
        // walked.
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views print nothing; a TextView is not a ViewGroup, so neither branch below
        // applies to it.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
