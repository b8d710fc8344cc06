/*
 * Shows one homework assignment as a list of task cards below a header with the deadline, coin
 * reward, bonus text and teacher notes. onCreateView inflates and caches the root view, then
 * initComponentValue flattens the HomeworkEntity into HomeworkCardEntity cards, counts the
 * finished ones, binds the header and adapter, and prepares a teacher-hint dialog that a tap on
 * the header opens. The fragment is registered on EventBus from attach to detach. A
 * HomeworkScoreEvent updates the matching card, recounts, stores the count in shared preferences,
 * and either posts HomeworkCompleteEvent or refreshes the list. A card counts as finished whenever
 * its score is above -1.
 */
package com.pelbelor.fep.aphone.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.fep.aphone.OwnApplicationLike;
import com.pelbelor.fep.aphone.dialog.TeacherHintMessageDialog;
import com.pelbelor.fep.aphone.event.HomeworkCompleteEvent;
import com.pelbelor.fep.aphone.event.HomeworkScoreEvent;
import com.pelbelor.fep.aphone.entity.DubHomeworkEntity;
import com.pelbelor.fep.aphone.entity.HomeworkCardEntity;
import com.pelbelor.fep.aphone.entity.HomeworkEntity;
import com.pelbelor.fep.aphone.entity.HomeworkType;
import com.pelbelor.fep.aphone.entity.ReadTextEntity;
import com.pelbelor.fep.aphone.entity.course.CourseCatalogEntity;
import com.pelbelor.fep.aphone.util.SharedPrefsHelper;
import com.pelbelor.fep.aphone.util.homework.HomeworkCardOpener;
import com.pelbelor.jsyy.aphone.R;

import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseFragment;
import zhl.common.base.HostActivity;
import zhl.common.utils.statistics.StatisticsAgent;

public class HomeworkFragment extends BaseFragment {
    @ViewInject (R.id.tv_end_time)
    private TextView endTimeText;
    @ViewInject (R.id.tv_title)
    private TextView titleText;
    @ViewInject (R.id.tv_teacher_words)
    private TextView teacherWordsText;
    @ViewInject (R.id.tv_teacher_comments)
    private TextView teacherCommentsText;
    @ViewInject (R.id.tv_coin)
    private TextView coinText;
    @ViewInject (R.id.rl_header)
    private RelativeLayout headerLayout;
    @ViewInject(R.id.lv_homework)
    private ListView listView;

    private View headerView;
    /**
     * Kept across view re-creation; onCreateView reuses it instead of inflating again, so the list
     * and header are bound only once per instance.
     */
    private View rootView;              // 缓存Fragment view
    /**
     * Read from the arguments in onCreate. buildCardList also writes into its nested entities
     * (if_finished, homework_course_type), so these changes are visible to anyone holding the same
     * object.
     */
    public HomeworkEntity homework;
    /**
     * Rebuilt on every initComponentValue; the adapter reads this field directly, so a new list
     * shows up on the next notifyDataSetChanged.
     */
    private List<HomeworkCardEntity> cardList;
    private HomeworkAdapter adapter;

    /**
     * Created only on the first load, and only when there is teacher text; while it is null, a tap
     * on the header does nothing.
     */
    private TeacherHintMessageDialog teacherHintDialog;
    /**
     * False until refreshData runs; it selects between first binding (add header, create adapter,
     * build dialog) and a plain refresh.
     */
    private boolean isDataLoaded;
    /**
     * Number of cards with score > -1, recomputed after each build and each score event and
     * compared against cardList.size() to detect completion.
     */
    private int finishedCount;

    /**
     * The "argument_0" key must match the one onCreate reads back.
     */
    public static HomeworkFragment newInstance(HomeworkEntity homework) {
        HomeworkFragment homeworkFragment = new HomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument_0", homework);

        homeworkFragment.setArguments(bundle);

        return homeworkFragment;
    }

    /**
     * Acts only after the first onCreateView has created the list, adapter and header; called
     * earlier, it does nothing and leaves isDataLoaded false.
     */
    public void refreshData(){
        if (listView!=null && adapter!=null &&headerView!=null){

            // Set before rebinding so bindAdapter only notifies, instead of adding the header view
            // a second time, and showTeacherHint does not rebuild the dialog.
            isDataLoaded = true;

            initComponentValue();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was made through newInstance; without arguments, getArguments()
        // returns null and this line throws.
        homework = (HomeworkEntity) getArguments().getSerializable("argument_0");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Only the first call inflates, injects and binds; later calls return the cached view
        // after detaching it from its old parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.new_homework_ft, container, false);
            ViewUtils.inject(this, rootView);
            initComponentValue();
            initComponentEvent();
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initComponentValue() {

        // Guards against running before view injection has filled listView.
        if (listView == null) {
            return;
        }

        // The list must be built first, because countFinishedCards iterates it and the adapter
        // renders it.
        cardList = buildCardList();
        // Recounts with the same score > -1 rule that buildCardList already stored in each card.
        finishedCount = countFinishedCards();

        bindAdapter();
        showTeacherHint();
    }

    @Override
    public void initComponentEvent() {

    }

    /**
     * On first load the header is added before setAdapter, which older Android ListView versions
     * require.
     */
    private void bindAdapter() {
        bindHeader();
        if (!isDataLoaded) {
            listView.addHeaderView(headerView);
            adapter = new HomeworkAdapter(getContext());
            listView.setAdapter(adapter);
        }else{
            // Refresh path: the existing adapter picks up the rebuilt cardList through the shared
            // field.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 头部布局赋值
     */
    private void bindHeader() {

        // Inflated once. Injecting into this fragment fills the header fields (endTimeText,
        // coinText and so on), which live in the header layout, not in rootView.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_new_homework, listView, false);
            ViewUtils.inject(this, headerView);
        }

        // 截止日期
        endTimeText.setText("作业截止日期：" + homework.end_time_str);

        // Integer division by 100, so a gold value of 250 shows "2".
        coinText.setText(String.valueOf(homework.gold / 100));// 完成作业的奖励金币显示

        // INVISIBLE rather than GONE keeps the title's space in the header layout when there is no
        // bonus text.
        if (!TextUtils.isEmpty(homework.bonus_gold)) {
            titleText.setText(homework.bonus_gold);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

        // With no teacher tips, a fixed default message is shown; otherwise the trimmed tips are
        // shown.
        if (TextUtils.isEmpty(homework.teacher_tips)) {
            teacherWordsText.setText("老师留言：英语老师给你布置以下的作业要认真完成哦！");
        } else {
            teacherWordsText.setText("老师留言: " + homework.teacher_tips.trim());
        }

        if (TextUtils.isEmpty(homework.teacher_comment)) {
            teacherCommentsText.setVisibility(View.GONE);
        } else {
            teacherCommentsText.setText("老师评语: " + homework.teacher_comment.trim());
            teacherCommentsText.setVisibility(View.VISIBLE);
        }

        // The fragment itself is the listener, and onClick dispatches on rl_header.
        headerLayout.setOnClickListener(this);
    }

    /**
     * 创建老师留言弹窗
     */
    private void showTeacherHint() {

        // Built only on first load, when tips or comment is non-blank after trimming; the
        // ternaries avoid calling trim() on null. Example: tips "  " and comment null give no
        // dialog.
        if (!isDataLoaded && homework != null && (!TextUtils.isEmpty(homework.teacher_tips == null ? null : homework.teacher_tips.trim()) || !TextUtils.isEmpty(homework.teacher_comment == null ? null : homework.teacher_comment.trim()))) {
            teacherHintDialog = TeacherHintMessageDialog.newInstance(homework.teacher_comment, homework.teacher_tips);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_header:
                if (teacherHintDialog != null) {
                    teacherHintDialog.show(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 计算完成了多少道题
     * @return finished count
     */
    private int countFinishedCards() {
        // cardList is not null here, because buildCardList always returns a list, possibly empty.
        int count = 0;

        for (HomeworkCardEntity card : cardList) {
            count = card.score > -1 ? count + 1 : count;
        }

        return count;
    }

    /**
     * 封装题列表
     */
    private List<HomeworkCardEntity> buildCardList() {
        // The order of the sections below fixes the list order: dub, recite word, write word, read
        // text, recite text, exercise, exam, morning, pre, after, grammar, handwriting. Cards of
        // one type stay adjacent, so bindTag shows one tag per group.
        List<HomeworkCardEntity> cardList = new ArrayList<>();
        // This local count shadows the field; it is stamped on every card and stored in
        // preferences at the end.
        int finishedCount = 0;

        // 配音
        if (homework.dub_catalog_list != null && !homework.dub_catalog_list.isEmpty()) {
            for (DubHomeworkEntity entity : homework.dub_catalog_list) {
                HomeworkCardEntity card = new HomeworkCardEntity();
                card.homeworkId = homework.homework_id;
                card.dubId = entity.dub_id;
                // English and Chinese text are joined with "\n"; bindTitle splits on it for the
                // title and subtitle.
                card.content = entity.catalog_en_text + "\n摘自：" + entity.catalog_zh_text;
                card.score = entity.score;
                card.isNewHomework = homework.is_new_homework;
                card.type = HomeworkType.DUB;
                card.homeworkEntity = entity;
                card.courseTitle = homework.dub_course_name;

                cardList.add(card);
                finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
            }
        }

        // 记忆单词
        if (homework.recite_word_score != -2 && homework.recite_word_ids != null && homework.recite_word_ids.length > 0) {
            HomeworkCardEntity card = new HomeworkCardEntity();
            card.homeworkId = homework.homework_id;
            card.content   = "共有" + homework.recite_word_ids.length + "个单词";
            card.questionGuIds = homework.recite_word_ids;
            card.catalogIds = homework.recite_words_catalog_ids;
            card.score  = homework.recite_word_score;
            card.isNewHomework = homework.is_new_homework;
            card.type = HomeworkType.RECITE_WORD;

            cardList.add(card);
            finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
        }

        // 默写单词
        if (homework.write_word_score != -2 && homework.write_word_ids != null && homework.write_word_ids.length > 0) {
            HomeworkCardEntity card = new HomeworkCardEntity();
            card.homeworkId = homework.homework_id;
            card.content = "共有" + homework.write_word_ids.length + "个单词";
            card.wordIds = homework.write_word_ids;
            card.score = homework.write_word_score;
            card.isNewHomework = homework.is_new_homework;
            card.type = HomeworkType.WRITE_WORD;

            cardList.add(card);
            finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
        }

        // 阅读课文
        if (homework.read_text_list != null && !homework.read_text_list.isEmpty()) {
            // Despite its name, this counter is incremented for every lesson of old-style homework
            // (is_new_homework == 0), whether finished or not.
            int unfinishedCount = 0;
            String finishedLessonIds = "";
            for (ReadTextEntity entity : homework.read_text_list) {
                HomeworkCardEntity card = new HomeworkCardEntity();
                card.homeworkId = homework.homework_id;
                card.content = entity.name + "（" + entity.read_count + "遍）";
                card.score = entity.score;
                // Completion is written back into the lesson entity, which the score-event handler
                // later also sets.
                entity.if_finished = entity.score > -1 ? 1 : 0;
                card.isNewHomework = homework.is_new_homework;
                card.type = HomeworkType.READ_BOOK;
                card.homeworkEntity = entity;

                if(homework.is_new_homework == 0){
                    unfinishedCount ++;
                    if(entity.if_finished==1){
                        finishedLessonIds += ","+String.valueOf(entity.lesson_id);
                    }
                }

                // For new-style homework, a lesson partly read but not scored stores its next
                // pass. Example: read_count 3, has_read_count 1 stores 2 under key
                // "userId_homeworkId_lessonId".
                if(card.isNewHomework==1 && entity.score < 0 && entity.has_read_count > 0 && entity.has_read_count < entity.read_count){
                    int nextPassNumber = entity.has_read_count + 1;
                    SharedPrefsHelper.putInt(getContext(), OwnApplicationLike.getUserId()+"_"+homework.homework_id+"_"+entity.lesson_id, nextPassNumber);
                }

                cardList.add(card);
                finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
            }
            if(unfinishedCount > 0){
                // The stored value is the counter followed by comma-prefixed finished lesson ids.
                // Example: three lessons with 12 and 15 finished give "3,12,15" under
                // "homeworkId_read".
                SharedPrefsHelper.putString(getContext(), String.valueOf(homework.homework_id)+"_read", String.valueOf(unfinishedCount)+finishedLessonIds);

            }
        }

        // 背诵课文
        if (homework.recite_text_list != null && !homework.recite_text_list.isEmpty()) {
            int unfinishedCount = 0;
            String finishedLessonIds = "";
            for (ReadTextEntity entity : homework.recite_text_list) {
                HomeworkCardEntity card = new HomeworkCardEntity();
                card.homeworkId = homework.homework_id;
                card.content = entity.name;
                card.score = entity.score;
                entity.if_finished = entity.score > -1 ? 1 : 0;
                card.isNewHomework = homework.is_new_homework;
                card.type = HomeworkType.RECITE_BOOK;
                card.homeworkEntity = entity;

                if(homework.is_new_homework == 0){
                    unfinishedCount ++;
                    if(entity.if_finished==1){
                        finishedLessonIds += ","+String.valueOf(entity.lesson_id);
                    }
                }

                cardList.add(card);
                finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
            }
            if(unfinishedCount > 0){
                // Same format as the read-text entry, under the "_recite" key.
                SharedPrefsHelper.putString(getContext(), String.valueOf(homework.homework_id)+"_recite", String.valueOf(unfinishedCount)+finishedLessonIds);
            }
        }

        // 习题
        if (homework.do_exercise_score != -2 && homework.do_exercise_guids != null && homework.do_exercise_guids.length > 0) {
            HomeworkCardEntity card = new HomeworkCardEntity();
            card.homeworkId = homework.homework_id;
            card.content = "共有" + homework.do_exercise_guids.length + "道题";
            card.questionGuIds = homework.do_exercise_guids;
            card.score = homework.do_exercise_score;
            card.isNewHomework = homework.is_new_homework;
            card.type = HomeworkType.EXERCISE;

            cardList.add(card);
            finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
        }

        // 试卷练习
        if (homework.paper_exercise_score != -2 && homework.paper_exercise_guids != null && homework.paper_exercise_guids.length > 0) {
            HomeworkCardEntity card = new HomeworkCardEntity();
            card.homeworkId = homework.homework_id;
            card.content = "共有" + homework.paper_exercise_guids.length + "道题";
            card.questionGuIds = homework.paper_exercise_guids;
            card.score = homework.paper_exercise_score;
            card.isNewHomework = homework.is_new_homework;
            card.type = HomeworkType.EXAM;

            cardList.add(card);
            finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
        }

        // 早读
        if (homework.morning_catalog_list != null && !homework.morning_catalog_list.isEmpty()) {
            // Morning, pre, after and grammar entries each become one card; the course type is
            // copied into the entity so the opened task sees it, and courseTitle becomes the list
            // tag.
            for (CourseCatalogEntity entity : homework.morning_catalog_list) {
                HomeworkCardEntity card = new HomeworkCardEntity();
                card.homeworkId = homework.homework_id;
                card.content = entity.catalog_en_text;
                card.score = entity.score;
                card.isNewHomework = homework.is_new_homework;
                card.type = HomeworkType.MORNING;
                entity.homework_course_type = homework.morning_course_type;
                card.homeworkEntity = entity;
                card.courseTitle = homework.morning_course_name;

                cardList.add(card);
                finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
            }
        }

        // 课前
        if (homework.pre_catalog_list != null && !homework.pre_catalog_list.isEmpty()) {
            for (CourseCatalogEntity entity : homework.pre_catalog_list) {
                HomeworkCardEntity card = new HomeworkCardEntity();
                card.homeworkId = homework.homework_id;
                card.content = entity.catalog_en_text;
                card.score = entity.score;
                card.isNewHomework = homework.is_new_homework;
                card.type = HomeworkType.PRE;
                entity.homework_course_type = homework.pre_course_type;
                card.homeworkEntity = entity;
                card.courseTitle = homework.pre_course_name;

                cardList.add(card);
                finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
            }
        }

        // 课后
        if (homework.after_catalog_list != null && !homework.after_catalog_list.isEmpty()) {
            for (CourseCatalogEntity entity : homework.after_catalog_list) {
                HomeworkCardEntity card = new HomeworkCardEntity();
                card.homeworkId = homework.homework_id;
                card.content = entity.catalog_en_text;
                card.score = entity.score;
                card.isNewHomework = homework.is_new_homework;
                card.type = HomeworkType.AFTER;
                entity.homework_course_type = homework.after_course_type;
                card.homeworkEntity = entity;
                card.courseTitle = homework.after_course_name;

                cardList.add(card);
                finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
            }
        }

        // 语法
        if (homework.grammar_catalog_list != null && !homework.grammar_catalog_list.isEmpty()) {
            for (CourseCatalogEntity entity : homework.grammar_catalog_list) {
                HomeworkCardEntity card = new HomeworkCardEntity();
                card.homeworkId = homework.homework_id;
                card.content = entity.catalog_en_text;
                card.score = entity.score;
                card.isNewHomework = homework.is_new_homework;
                card.type = HomeworkType.GRAMMAR;
                entity.homework_course_type = homework.grammar_course_type;
                card.homeworkEntity = entity;
                card.courseTitle = homework.grammar_course_name;

                cardList.add(card);
                finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
            }
        }

        // 手写作业
        if (homework.if_hand_written_work_finished > -2 && !TextUtils.isEmpty(homework.hand_written_work_content)) {
            HomeworkCardEntity card = new HomeworkCardEntity();
            card.homeworkId = homework.homework_id;
            card.isNewHomework = homework.is_new_homework;
            card.score = homework.if_hand_written_work_finished == -1 ? -1 : 10000;
            card.content = homework.hand_written_work_content;
            card.type = HomeworkType.HANDWRITING;

            finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;

            cardList.add(card);
        }

        // Position, finished count and total are stamped only after all sections are added, since
        // the total is known only then. An empty list stores nothing.
        if (!cardList.isEmpty()) {
            for (int i = 0; i < cardList.size(); i++) {
                cardList.get(i).position = i;
                cardList.get(i).finishedCount = finishedCount;
                cardList.get(i).questionCount = cardList.size();
            }

            SharedPrefsHelper.putInt(getContext(), "finished_count_" + String.valueOf(homework.homework_id), finishedCount);
        }

        return cardList;
    }

    /**
     * 作业完成后通知更新
     */
    public void onEventMainThread(HomeworkScoreEvent eventResult) {
        // Ignores events for other homework, and scores of -1 or lower, which would not mark
        // anything finished.
        if(eventResult==null || eventResult.cardEntity == null || eventResult.cardEntity.homeworkId != homework.homework_id || eventResult.cardEntity.score <= -1){
            return;
        }

        // 找到刚做完的这道题
        finishedCount = 0;      // 重新计算完成的题数
        for (HomeworkCardEntity card : cardList) {
            if (eventResult.cardEntity.type == card.type) {
                switch (eventResult.cardEntity.type) {
                    case PRE:               // 课前、早读等有catalog_id的，要找到那一道完成了
                    case MORNING:
                    case AFTER:
                    case GRAMMAR:
                        // Catalog-based cards are matched by params[0] against catalog_id;
                        // params[0] must be an Integer for this cast to succeed.
                        if (eventResult.params != null && eventResult.params.length > 0 && (int) eventResult.params[0] == ((CourseCatalogEntity) card.homeworkEntity).catalog_id) {
                            card.score = eventResult.cardEntity.score;
                            card.upDateCurrentItem = true;
                        }
                        break;
                    case DUB:
                        // Dub cards also take the new dubId from the event, so reopening uses the
                        // submitted dub.
                        if (eventResult.params != null && eventResult.params.length > 0 &&  (int) eventResult.params[0] == ((DubHomeworkEntity) card.homeworkEntity).catalog_id) {
                            card.score = eventResult.cardEntity.score;
                            card.dubId = eventResult.cardEntity.dubId;
                            card.upDateCurrentItem = true;
                        }
                        break;
                    case READ_BOOK:              // 按lesson_id找到对应课文
                    case RECITE_BOOK:
                        // Lessons are matched by lesson_id, and the lesson entity is marked
                        // finished as well as the card.
                        if (eventResult.params != null && (int) eventResult.params[0] == ((ReadTextEntity) card.homeworkEntity).lesson_id) {
                            card.score = eventResult.cardEntity.score;
                            ((ReadTextEntity) card.homeworkEntity).if_finished = 1;
                            card.upDateCurrentItem = true;
                        }
                        break;
                    default:
                        // Word, exercise, exam and handwriting types produce at most one card each
                        // in buildCardList, so matching on type alone finds the right card.
                        card.score = eventResult.cardEntity.score;
                        card.upDateCurrentItem = true;
                        break;
                }
            }

            // Counted after the possible update, so the card just finished is included.
            finishedCount = card.score > -1 ? finishedCount + 1 : finishedCount;
        }

        SharedPrefsHelper.putInt(getContext(), "finished_count_" + String.valueOf(homework.homework_id), finishedCount);

        // When every card is done, only the completion event is posted and the list is not
        // refreshed here; otherwise the adapter redraws and the updated card animates.
        if (finishedCount == cardList.size()) {
            EventBus.getDefault().post(new HomeworkCompleteEvent(homework.homework_id));
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from attach to detach, so score events arrive even while the view is
        // destroyed. The onEventMainThread name makes EventBus deliver on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关于adapter的封装
     */
    private class HomeworkAdapter extends BaseAdapter {
        /**
         * One animation instance, loaded once, is shared by all rows.
         */
        private Animation scaleAnimation;

        public HomeworkAdapter(Context context) {
            scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_150_anim);
        }

        @Override
        public int getCount() {
            int count = 0;
            if (null != cardList) {
                count = cardList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getCardEntity(position);
        }

        public HomeworkCardEntity getCardEntity(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every card carries the same homeworkId, so item ids are not unique per row.
            return cardList.get(position).homeworkId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through the tag-stored holder, so each bind step below must set
            // every view state it uses.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_homework, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            final HomeworkCardEntity entity = getCardEntity(position);

            if (entity != null) {
                bindTag(holder, entity, position);
                bindTitle(holder, entity);
                bindIcon(holder, entity);
                bindClick(holder, entity);
            }

            return convertView;
        }

        private void playHighlightAnimation(final ViewHolder holder, HomeworkCardEntity entity) {
            // The flag is cleared on first use, so only the first bind after a score event
            // animates; the 500 ms delay lets the row settle first.
            if (entity.upDateCurrentItem) {
                entity.upDateCurrentItem = false;

                holder.scoreText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.scoreText.startAnimation(scaleAnimation);
                    }
                }, 500);
            }
        }

        private void bindClick(final ViewHolder holder, final HomeworkCardEntity entity) {
            holder.homeworkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeworkCardOpener homeworkCardOpener = new HomeworkCardOpener();
                    // The hosting activity must be a HostActivity, or this cast throws.
                    homeworkCardOpener.open((HostActivity) getActivity(), entity);
                }
            });
        }

        private void bindTitle(ViewHolder holder, HomeworkCardEntity entity) {
            if (entity.type == HomeworkType.DUB) {
                // For cards from buildCardList, lines[1] starts with the "摘自：" prefix, so the
                // subtitle is never empty in that case.
                if (entity.content.contains("\n")){
                    String[] lines = entity.content.split("\n");
                    String title = lines[0];
                    String subtitle = lines[1];
                    holder.cardTitleText.setText(title);

                    if (!TextUtils.isEmpty(subtitle)) {
                        holder.subtitleText.setText(subtitle);
                        holder.subtitleText.setVisibility(View.VISIBLE);
                    } else {
                        holder.subtitleText.setVisibility(View.GONE);
                    }
                }
            }else if(entity.type == HomeworkType.HANDWRITING){
                // Handwriting cards show a fixed instruction instead of their content.
                holder.cardTitleText.setText("请在纸质教辅上完成老师布置的作业");
                holder.subtitleText.setVisibility(View.GONE);
            } else {
                holder.cardTitleText.setText(entity.content);
                holder.subtitleText.setVisibility(View.GONE);
            }
        }

        private void bindIcon(ViewHolder holder, HomeworkCardEntity entity) {
            // The icon follows the same score > -1 finished rule as the counts.
            holder.iconView.setImageResource(entity.score > -1 ? R.drawable.ic_homework_done : R.drawable.ic_homework_working);
            bindScore(holder, entity);
        }

        private void bindScore(ViewHolder holder, HomeworkCardEntity entity) {
            if (entity.score > -1) {
                holder.scoreText.setTextColor(ContextCompat.getColor(getContext(), R.color.homework_score_text));
                if(entity.type == HomeworkType.HANDWRITING){
                    holder.scoreText.setText("已完成");
                }else{
                    // 分数数字放大显示
                    SpannableString ss = new SpannableString(String.valueOf(entity.score / 100) + "分");
                    AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(17, true);
                    ss.setSpan(spanSize, 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.scoreText.setText(ss);
                }

                playHighlightAnimation(holder, entity);

            } else {
                // 未完成显示"去完成"
                holder.scoreText.setTextColor(ContextCompat.getColor(getContext(), R.color.homework_status_text_not_finished));
                holder.scoreText.setText("去完成");
            }

        }

        /**
         * 第一道题或者type变化就会显示标签
         */
        private void bindTag(ViewHolder holder, HomeworkCardEntity entity, int position) {
            // The tag is the course title when present, otherwise the type name. It shows on the
            // first row and wherever the type differs from the previous row; both branches set
            // visibility because rows are recycled.
            String tag = TextUtils.isEmpty(entity.courseTitle)? entity.type.getTypeName() : entity.courseTitle;
            if (position == 0) {
                holder.tagText.setText(tag);
                holder.tagLayout.setVisibility(View.VISIBLE);
            } else if (position > 0) {
                HomeworkCardEntity lastEntity = cardList.get(position - 1);
                if (entity.type == lastEntity.type) {
                    holder.tagLayout.setVisibility(View.GONE);
                } else {
                    holder.tagText.setText(tag);
                    holder.tagLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Its fields are filled by view injection from the row layout, one holder per inflated
         * row.
         */
        class ViewHolder {
            @ViewInject(R.id.ll_tag)
            private LinearLayout tagLayout;
            @ViewInject(R.id.tv_tag)
            private TextView tagText;
            @ViewInject(R.id.ll_homework)
            private LinearLayout homeworkLayout;
            @ViewInject(R.id.iv_icon)
            private ImageView iconView;
            @ViewInject(R.id.tv_title)
            private TextView cardTitleText;
            @ViewInject(R.id.tv_subtitle)
            private TextView subtitleText;
            @ViewInject(R.id.tv_score)
            private TextView scoreText;

            public ViewHolder(View view) {
                ViewUtils.inject(this, view);
            }
        }
    }

    /**
     * 上报页面名称
     */
    @Override
    public void reportPageName() {
        super.reportPageName();
        // The deadline text ("作业截止日期：…") is used as the page name, with "的作业" appended. Before the
        // header is bound, the name is empty and nothing is reported.
        String pageName = endTimeText == null ? "" : endTimeText.getText().toString().trim();
        if(!TextUtils.isEmpty(pageName)) {

            StatisticsAgent.getInstance().report(new String[]{"pageName",pageName+"的作业"});
        }
    }
}
