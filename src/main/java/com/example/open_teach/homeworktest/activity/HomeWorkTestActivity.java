/*
 * An Android screen for spoken-English assessment. gotoTestActivity stores the mode and title, and
 * onCreate builds the views, fills a list of reference texts for that mode and binds it to a
 * ListView whose selection sets mTestContent. Pressing the start button starts the SkEgnManager
 * engine with a RecordSetting, an amplitude meter and a SoundRecorder, and releasing or cancelling
 * stops all three. The engine's onRecordEnd hands its JSON to setResult, which formats scores per
 * mode and appends a toggle label and a raw-result view to llayout_container; sentence mode also
 * colours each word by score.
 */
package com.example.open_teach.homeworktest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.common.util.JSONTool;
import com.example.common.util.SoundPlayer;
import com.example.common.util.SoundRecorder;
import com.example.common.view.audiodialog.AudioRecoderDialog;
import com.example.common.view.audiodialog.AudioRecoderUtils;
import com.example.open_teach.R;
import com.example.open_teach.homeworktest.adapter.TestWordListAdapter;
import com.example.open_teach.homeworktest.bean.TestType;
import com.ralrato.SkEgnManager;
import com.ralrato.listener.OnRecordListener;
import com.ralrato.setting.RecordSetting;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkTestActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Static, so the mode outlives a single activity instance and is shared by every instance;
     * onCreate reads the Intent extra only while this is still null.
     */
    private static String mCoreType = null;    //评测类型
    private static String mTitle;
    private LinearLayout rootView;
    private TextView txt_test_content_name, txt_result, txt_colorful_result; //txt_colorful_result  彩色结果
    private Button mBtn_start_test, mBtn_replay;
    private ListView mListView;
    /**
     * Filled once by initData and handed to the adapter, so ListView positions index straight into
     * this list.
     */
    private ArrayList<TestType> mTestTypeList = new ArrayList<>();
    private TestWordListAdapter mAdapter;
    private Toolbar mToolbar;
    /**
     * Reference text passed to the engine on each press; it stays the empty string when the list
     * is empty, which happens for word.eval and sent.eval.
     */
    private String mTestContent = "";
    /**
     * Both views are created anew by each setResult call and set to null when another list item is
     * picked.
     */
    private TextView txt_total_result_expand, txt_total_result; //显示整体评测结果
    private LinearLayout llayout_container;
    /**
     * Flipped only by the click listener on txt_total_result_expand, and kept across results
     * rather than reset per result.
     */
    private boolean isShowingTotalResult; //点击展开的话，再点击整体评测结果区域给隐藏掉
    private AudioRecoderDialog mRecoderDialog;
    private AudioRecoderUtils mRecoderUtils;
    /**
     * Replaced by a new SoundRecorder on every press; release and cancel stop whichever instance
     * the field holds at that moment.
     */
    private SoundRecorder mSoundRecorder;

    /**
     * 启动评测
     *
     * @param context      应用Activity上下文
     * @param coreType     评测类型
     *                     --   word.eval       单词模式
     *                          sent.eval       句子模式（自由说，有限反馈)
     *                          para.eval       短文模式
     *                          word.eval.pro   专业单词模式（无限反馈）
     *                          sent.eval.pro   专业句子模式（无限反馈）
     * @param title  是对评测类型的显示
     */
    public static void gotoTestActivity(Context context, String coreType, String title) {
        // The arguments go in static fields and are also put in the Intent extras, so onCreate can
        // restore them if the process is recreated.
        mCoreType = coreType;
        mTitle = title;
        Intent intent = new Intent();
        intent.setClass(context, HomeWorkTestActivity.class);
        intent.putExtra("coreType", coreType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_word);
        // Falls back to the Intent extras only when the static field is empty, for example after
        // the process was recreated and the static values were lost.
        if (mCoreType == null) {
            mCoreType = getIntent().getStringExtra("coreType");
            mTitle = getIntent().getStringExtra("title");
        }
        // Order matters: initData writes into txt_test_content_name, which initView looks up, and
        // initAdapter must run after initData so the adapter gets the filled list.
        initView();
        initData();
        initAdapter();

    }

    private void initView() {
        findViewById(R.id.replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer soundPlayer = new SoundPlayer();
            }
        });
        mToolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this line
        // must follow it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(mTitle);
        mToolbar.setNavigationIcon(R.drawable.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_test_content_name = findViewById(R.id.txt_test_content_name);
        // One typeface from the assets folder is shared by the content-name and result TextViews;
        // createFromAsset throws if the font file is missing.
        Typeface typeFace = Typeface.createFromAsset(getAssets(),"font/segoeui.ttf");
        txt_test_content_name.setTypeface(typeFace);
        txt_colorful_result = findViewById(R.id.txt_colorful_result);
        //单词模式不显示彩色评测结果
        if (mCoreType.equals("sent.eval")) {
            txt_colorful_result.setVisibility(View.VISIBLE);
        } else {
            txt_colorful_result.setVisibility(View.GONE);
        }
        txt_result = findViewById(R.id.txt_result);
        txt_result.setTypeface(typeFace);
        txt_result.setTextIsSelectable(true);
        llayout_container = findViewById(R.id.llayout_container);
        mListView = findViewById(R.id.mListView);
        mBtn_start_test = findViewById(R.id.mBtn_start_test);
        mBtn_replay = findViewById(R.id.mbtn_replay);
        // A touch listener rather than a click listener, so pressing starts the recording and
        // lifting the finger stops it (press-and-hold).
        mBtn_start_test.setOnTouchListener(this);
        mBtn_replay.setOnClickListener(this);
        rootView = findViewById(R.id.rootView);
        mRecoderUtils = new AudioRecoderUtils();
        //录音回调
        mRecoderUtils.setOnAudioStatusUpdateListener(mOnAudioStatusUpdateListener);
        mRecoderDialog = new AudioRecoderDialog(this);
        mRecoderDialog.setShowAlpha(0.98f);
    }

    private void initData() {
        //根据输入的评测类型，将不同的数据放进集合
        if (mCoreType.equals("word.eval.pro")) {

            // format word
            String[] testWord = new String[]{"high-handed", "tax-collectors", "over-zealously",
                    "ill-treated", "medium-length", "293-7742", "south-west", "yo-yo", "e-friend", "river-taxi", "bird's-eye", "495-3539", "685-6034",
                    "R-A-B-B-I-T", "1452-1519"
            };

            // Each string becomes one TestType tagged with the current mode, in array order, so
            // these entries come before the ten single words added next.
            for (String s : testWord) {
                TestType testType = new TestType(mCoreType, s);
                mTestTypeList.add(testType);
            }

            // input word
            TestType testType1 = new TestType(mCoreType, "dandelions");
            mTestTypeList.add(testType1);
            TestType testType2 = new TestType(mCoreType, "foal");
            mTestTypeList.add(testType2);
            TestType testType3 = new TestType(mCoreType, "linving");
            mTestTypeList.add(testType3);
            TestType testType4 = new TestType(mCoreType, "lotuses");
            mTestTypeList.add(testType4);
            TestType testType5 = new TestType(mCoreType, "storeroom");
            mTestTypeList.add(testType5);
            TestType testType6 = new TestType(mCoreType, "diodes");
            mTestTypeList.add(testType6);
            TestType testType7 = new TestType(mCoreType, "dropper");
            mTestTypeList.add(testType7);
            TestType testType8 = new TestType(mCoreType, "light-emitting");
            mTestTypeList.add(testType8);
            TestType testType9 = new TestType(mCoreType, "peroxide");
            mTestTypeList.add(testType9);
            TestType testType10 = new TestType(mCoreType, "petri");
            mTestTypeList.add(testType10);


        } else if (mCoreType.equals("sent.eval.pro")) {
            TestType testType1 = new TestType(mCoreType, "The Sea-folk have no souls.");
            mTestTypeList.add(testType1);

            TestType testType2 = new TestType(mCoreType, "on-site");
            mTestTypeList.add(testType2);

            TestType testType3 = new TestType(mCoreType, "Did you often play volleyball?");
            mTestTypeList.add(testType3);

            TestType testType4 = new TestType(mCoreType, "When will you go to the club tomorrow?");
            mTestTypeList.add(testType4);
            TestType testType5 = new TestType(mCoreType, "She is going to play volleyball.");
            mTestTypeList.add(testType5);
            TestType testType6 = new TestType(mCoreType, "The number three bus can take us there.");
            mTestTypeList.add(testType6);
            TestType testType7 = new TestType(mCoreType, "She is busy reading books and writing reports at college.");
            mTestTypeList.add(testType7);
        } else if (mCoreType.equals("para.eval")) { //设置固定短文
            // The two passages come from string resources instead of literals, because they are
            // long.
            TestType testType1 = new TestType(mCoreType, getString(R.string.passage_demo1));
            mTestTypeList.add(testType1);

            TestType testType2 = new TestType(mCoreType, getString(R.string.passage_demo2));
            mTestTypeList.add(testType2);
        }

        // Reads index 0 when present. If mCoreType is none of word.eval.pro, sent.eval.pro or
        // para.eval (for example word.eval or sent.eval), the list stays empty and this is skipped.
        if (!mTestTypeList.isEmpty()) {
            mTestContent = mTestTypeList.get(0).getRefText();
            txt_test_content_name.setText("当前评测内容: "+mTestTypeList.get(0).getRefText());
        }
    }

    private void initAdapter() {
        mAdapter = new TestWordListAdapter(this, mTestTypeList);
        //默认选择第一个
        mAdapter.setSelectItem(0);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the highlight, points mTestContent at the chosen text, clears the old
                // scores and hides and drops the references to the old expand and full-result
                // views.
                mAdapter.setSelectItem(position);
                // Forces the ListView to rebuild its rows so the new highlight shows.
                mAdapter.notifyDataSetInvalidated();
                mTestContent = mTestTypeList.get(position).getRefText();
                txt_test_content_name.setText("当前评测内容: "+mTestTypeList.get(position).getRefText());
                txt_result.setText("");
                txt_colorful_result.setText("");
                if (txt_total_result_expand != null) {
                    txt_total_result_expand.setVisibility(View.GONE);
                    txt_total_result_expand = null;
                }
                if (txt_total_result != null) {
                    txt_total_result.setVisibility(View.GONE);
                    txt_total_result = null;
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the result views added by the previous run before a new recording begins,
                // for whichever of them are still referenced.
                if (txt_total_result_expand != null) {
                    llayout_container.removeView(txt_total_result_expand);
                }
                if (txt_total_result != null) {
                    llayout_container.removeView(txt_total_result);
                }
                Log.e("17kouyu", "=== onTouch_ACTION_DOWN=== ");
                // Built from the current mode and the selected reference text, so changing the
                // selection between presses changes what gets scored.
                RecordSetting recordSetting = new RecordSetting(mCoreType, mTestContent);
                recordSetting.setAgegroup(3);//? 年龄段 初一到高三
                recordSetting.setNeedWordScoreInParagraph(true);//? 短文是需要给出单词得分
                recordSetting.setPhonemeDiagnosis(1);//? 音素错误表现发音错误解析
                recordSetting.setNeedSoundIntensity(true);//? 音强打开 返回压重音等级
                recordSetting.setCoreProvideType("cloud");//设置云核心

                Log.e("17kouyu", "=== onTouch_ACTION_DOWN===>startRecord:: ");
                // Scoring is asynchronous: the result comes back later through
                // mOnRecordListener.onRecordEnd, not from this call.
                SkEgnManager.getInstance(this).startRecord(recordSetting, mOnRecordListener);
                mBtn_start_test.setText(R.string.txt_stop_test);

                // The engine, this meter and mSoundRecorder record side by side; each is stopped
                // separately in ACTION_UP and ACTION_CANCEL.
                mRecoderUtils.startRecord();

                //add recorder to save
                mSoundRecorder=new SoundRecorder();
                mSoundRecorder.startRecording();

                // UI visible
                mRecoderDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);

                // Returning true consumes ACTION_DOWN, which is what lets ACTION_UP and
                // ACTION_CANCEL reach this listener; returning false would end the gesture here.
                return true;
            case MotionEvent.ACTION_UP:
                Log.e("17kouyu", "=== onTouch_ACTION_UP===>stopRecord ");
                SkEgnManager.getInstance(this).stopRecord();
                mBtn_start_test.setText(R.string.txt_start_test);

                mRecoderUtils.stopRecord();

                mSoundRecorder.stopRecording();

                mRecoderDialog.dismiss();
                return true;
            // Cancel, for example when the parent takes the gesture, stops the engine, the meter
            // and mSoundRecorder.
            case MotionEvent.ACTION_CANCEL:
                SkEgnManager.getInstance(this).stopRecord();
                mBtn_start_test.setText(R.string.txt_start_test);
                mRecoderUtils.stopRecord();
                mSoundRecorder.stopRecording();
                mRecoderDialog.dismiss();
                return true;
        }
        // Other actions, such as ACTION_MOVE, are not consumed.
        return false;
    }

    /**
     * 语音评测结果
     */
    OnRecordListener mOnRecordListener = new OnRecordListener() {

        //开始录音
        @Override
        public void onRecordStart() {
        }

        //结束录音
        @Override
        public void onRecordEnd(String json) {
            //json对象 包含录音结果与分析结果
            try {
                // Parsed first so malformed JSON skips both setResult and the colouring. The
                // button label and the dialog are reset after the catch in either case.
                JSONObject jsonObject = new JSONObject(json);
                Log.e("17kouyu", "返回json===>" + json);
                // setResult takes the raw string and parses it again itself, because it also keeps
                // the string for the full-result view.
                setResult(json);
                if (mCoreType.equals("sent.eval")) {
                    if (jsonObject.has("result")) {
                        setColorfulResult(jsonObject.getJSONObject("result"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            mBtn_start_test.setText(R.string.txt_start_test);

            // ACTION_UP normally dismisses the dialog already, so it is only dismissed here if it
            // is still showing.
            if (mRecoderDialog != null && mRecoderDialog.isShowing())
                mRecoderDialog.dismiss();
        }

        //录音中
        @Override
        public void onRecording(int time,int volume) {
            // Only logs the volume; the on-screen level comes from mRecoderUtils instead.
            Log.e("17kouyu", "音强===>" + volume);
        }
    };


    /**
     * 设置结果包括得分与音标
     */
    private void setResult(String json) {
        // Builds one multi-line summary. Any exception inside the try stops further appending, but
        // the partial text is still shown and the two result views are still added.
        StringBuilder result = new StringBuilder();

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject resultObject = jsonObject.getJSONObject("result");

            // The overall score is added first in every mode when the key is present.
            if (resultObject.has("overall")) {
                result.append("总    分: " + resultObject.getString("overall") + "\n");
            }

            if (mCoreType.equals("word.eval")) {
                result.append("音素得分：/");
                //将单词拆分成音素 对各音素进行评分
                JSONArray wordsArray = resultObject.getJSONArray("words");

                // Only the first entry of words is read, so word.eval is taken to score a single
                // word.
                JSONArray phonemesArray = wordsArray.getJSONObject(0).getJSONArray("phonemes");

                for (int i = 0; i < phonemesArray.length(); i++) {
                    result.append(phonemesArray.getJSONObject(i).getString(
                            "phoneme") + ":"
                            + phonemesArray.getJSONObject(i).getString("pronunciation") + " /");
                }

                result.append("\n");
                result.append("重读是否正确:");
                //为0表示重读音节不正确
                String stress = !"0".equals(resultObject.getString("stress")) ? "重读音节正确" : "重读音节不正确";
                result.append(stress);
                result.append("\n");

                //重读音节详情
                JSONArray stressInfoJsonArray = wordsArray.getJSONObject(0).getJSONObject("scores").getJSONArray("stress");
                StringBuilder tempStress = new StringBuilder() ;
                //音标  ref_stress 1代表应该重读
                tempStress.append("重读音节详情: ");

                // Only syllables whose stress is "1" are listed. Each one adds its phonetic
                // between slashes, then 应重读 or 非重读 from ref_stress.
                for (int i = 0; i < stressInfoJsonArray.length(); i++) {
                    String wordStress = stressInfoJsonArray.getJSONObject(i).getString("stress");
                    if ("1".equals(wordStress)) {
                        //重读音节
                        String ref_stress = stressInfoJsonArray.getJSONObject(i).getString("ref_stress");
                        String realStress = stressInfoJsonArray.getJSONObject(i).getString("stress");

                        String refStressResult = "1".equals(ref_stress) ? "应重读" : "非重读";
                        String realStressResult = "1".equals(realStress) ? "(正确)" : "(错误)";

                        //重读音节的音标
                        String accentSymbol =  stressInfoJsonArray.getJSONObject(i).getString("phonetic");
                        tempStress.append("/" + accentSymbol + "/ ");
                        tempStress.append(refStressResult);
                        tempStress.append(realStressResult+" ");
                    }
                }
                result.append(tempStress);



            } else if (mCoreType.equals("sent.eval")) {
                if (resultObject.has("pronunciation")) {
                    result.append("发音得分：" + resultObject.getString("pronunciation") + "\n");
                }

                if (resultObject.has("integrity")) {
                    result.append("完整度: " + resultObject.getString("integrity") + "\n");
                }

                if (resultObject.has("fluency")) {
                    result.append("流利度: " + resultObject.getString("fluency") + "\n");
                }

                if (resultObject.has("rhythm")) {
                    result.append("韵律度："
                            + resultObject.getString("rhythm") + "\n");
                }

                result.append("单词得分：");
                result.append("\n");

                JSONArray wordsArray = resultObject.getJSONArray("words");
                for (int i = 0; i < wordsArray.length(); i++) {
                    //过滤掉单词读音得分获取中的标点符号
                    String word = wordsArray.getJSONObject(i).getString("word").
                            replaceAll("\\.|\\,|\\!|\\;|\\?|\"", "");
                    //将开头和结尾的单引号去掉
                    if (word.startsWith("'") || word.endsWith("'"))
                        word = word.replace("'", "");

                    result.append(word
                            + ": "
                    );
                    // scores.prominence equal to "1" is shown as 重读; any other value shows 非重读.
                    String prominence = wordsArray.getJSONObject(i).getJSONObject("scores").getString("prominence").equals("1") ? "重读" : "非重读";
                    result.append(wordsArray.getJSONObject(i).getJSONObject("scores").getString("overall") + " " + prominence + "  ");
                }

                result.append("\n");
            } else if (mCoreType.equals("para.eval")) {
                // Paragraph mode shows only the summary scores, with no per-word breakdown.
                if (resultObject.has("pronunciation")) {
                    result.append("发音得分：" + resultObject.getString("pronunciation") + "\n");
                }

                if (resultObject.has("integrity")) {
                    result.append("完整度: " + resultObject.getString("integrity") + "\n");
                }

                if (resultObject.has("fluency")) {
                    result.append("流利度: " + resultObject.getString("fluency") + "\n");
                }

                if (resultObject.has("rhythm")) {
                    result.append("韵律度："
                            + resultObject.getString("rhythm") + "\n");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown even when parsing failed part way, so the text may stop after the last field that
        // was read successfully.
        txt_result.setText(result);

        //初始化txt_total_result_expand
        txt_total_result_expand = new TextView(this);
        txt_total_result_expand.setText(Html.fromHtml("<u>点击查看完整结果</u>"));
        txt_total_result_expand.setTextColor(this.getResources().getColor(R.color.white));
        // The lambda reads txt_total_result at click time, and that field is assigned just below,
        // before either view is added. One click fills it with the string JSONTool.stringToJSON
        // returns for json, and the next clears the text; the view stays visible both times.
        txt_total_result_expand.setOnClickListener(v -> {
            if (isShowingTotalResult) {
                txt_total_result.setText("");
                txt_total_result.setVisibility(View.VISIBLE);
                isShowingTotalResult = false;
            } else {
                txt_total_result.setText(JSONTool.stringToJSON(json));
                txt_total_result.setVisibility(View.VISIBLE);
                isShowingTotalResult = true;
            }
        });
        //初始化 txt_total_result
        txt_total_result = new TextView(this);
        txt_total_result.setTextColor(this.getResources().getColor(R.color.white));
        txt_total_result.setTextIsSelectable(true);
        llayout_container.addView(txt_total_result_expand);
        llayout_container.addView(txt_total_result);
    }

    //设置彩色结果 整句模式
    private void setColorfulResult(JSONObject result) {
        // Cleared first because the loop appends; without this, words from the previous sentence
        // would pile up.
        txt_colorful_result.setText("");
        try {
            JSONArray wordsArray = result.getJSONArray("words");
            for (int i = 0; i < wordsArray.length(); i++) {
                JSONObject wordObject = wordsArray.getJSONObject(i);
                JSONObject sentScore = wordObject.getJSONObject("scores");
                String word = wordObject.getString("word") + " ";
                // If a word lacks scores or overall, the JSONException ends the loop, and the
                // words appended so far stay coloured.
                int scores = sentScore.getInt("overall");
                SpannableStringBuilder span = new SpannableStringBuilder(word);
                // Thresholds by overall score: below 60 is red, 60 to 74 yellow, 75 and up green,
                // so 59 gives red, 60 gives yellow and 75 gives green.
                if (scores < 60) {
                    span.setSpan(new ForegroundColorSpan(Color.RED), 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (scores < 75) {
                    span.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span.setSpan(new ForegroundColorSpan(Color.GREEN), 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                txt_colorful_result.append(span);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only mBtn_replay registers this activity as its click listener, so this check guards
        // against other views.
        if (v.getId() == R.id.mbtn_replay) {
            // 回放录音
            SkEgnManager.getInstance(this).playback();
        }
    }

    /**
     * 录音振幅回调
     */
    AudioRecoderUtils.OnAudioStatusUpdateListener mOnAudioStatusUpdateListener = new AudioRecoderUtils.OnAudioStatusUpdateListener() {

        //录音中....db为声音分贝
        public void onUpdate(double db) {
            //根据分贝值来设置录音时话筒图标的上下波动
            if (mRecoderDialog != null)
                mRecoderDialog.setLevel((int) db);
        }
    };
}
