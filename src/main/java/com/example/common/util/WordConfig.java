/*
 * Turns a speech-evaluation JSON result into one string in which each letter, phonic, word or
 * sentence is wrapped in ColorConfig's red, gray or green format according to its score.
 * getTitleText switches on the question's item type. When any startTime argument is passed, it
 * maps the JSON onto ShengTongWordBean or ShengTongArtBean with Gson; otherwise it walks the raw
 * JSON through JSONUtils. The raw word and sentence paths share setPhoneString, which first
 * flattens the result into SentenceCode items with getSentenceBaseList and then colors them. Every
 * score is scaled as score*100/overall, and -1 is treated as a failed evaluation and shown gray.
 */
package com.example.common.util;

import android.util.Log;

import com.example.common.bean.ShengTongArtBean;
import com.example.common.bean.ShengTongWordBean;
import com.example.common.bean.TestQuestionThreeVO;
import com.example.common.bean.sentence.SentenceCode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordConfig {
    /**
     * Returns the colored text for item types 22, 23 and 24, and an empty string for any other
     * type. Only whether startTime is non-null and non-empty matters; its values are never read.
     * Every branch uses the same thresholds: a percentage below 60 is red, 60 to 85 inclusive is
     * gray, and above 85 is green. With overall 100, scores of 59, 85 and 86 give red, gray and
     * green.
     */
    public static String getTitleText(JSONObject resJson,double overall,TestQuestionThreeVO resChildBean,int... startTime){
        StringBuilder titleText = new StringBuilder();
        switch (resChildBean.getItemType()) {//单词测评
            case 22://字母
                if(startTime!=null&&startTime.length>0) {
                    Gson gson = new Gson();
                    ShengTongWordBean bean=gson.fromJson(resJson.toString(),ShengTongWordBean.class) ;
                    for (ShengTongWordBean.Word ch:bean.getResult().getWords()){
                        for (ShengTongWordBean.Phonic phonic:ch.getPhonics()){
                            // overall is a double, so this is floating-point division. An overall
                            // of 0 gives Infinity or NaN instead of throwing, and for a
                            // non-negative score both fall through to the green branch.
                            double chScore = phonic.getOverall()*100/overall;
                            // The -1 check comes after the division but before the thresholds, so
                            // a failed phonic is gray whatever chScore came out as.
                            if(phonic.getOverall()==-1){//测评失败
                                titleText.append(String.format(ColorConfig.mGrayFormat, phonic.getSpell()));
                            }else if (chScore < 60.0) {
                                titleText.append(String.format(ColorConfig.mRedFormat, phonic.getSpell()));
                            } else if (chScore <= 85.0) {
                                titleText.append(String.format(ColorConfig.mGrayFormat,  phonic.getSpell()));
                            } else {
                                titleText.append(String.format(ColorConfig.mGreenFormat,  phonic.getSpell()));
                            }
                        }
                    }
                }else {
                    // Only the first entry of result.details is used on the raw path; its "char"
                    // string holds the letters and its "phone" array holds the per-letter scores.
                    if (resJson.has("result")) {
                        JSONObject itemA = JSONUtils.getJsonObject(resJson, "result");
                        JSONArray details = JSONUtils.getJsonArray(itemA, "details");
                        itemA = JSONUtils.getJsonObject(details, 0);
                        if (itemA != null && itemA.has("phone")) {
                            String charStr = JSONUtils.getString(itemA, "char");
                            JSONArray arrayB = JSONUtils.getJsonArray(itemA, "phone");
                            int arrayLength = arrayB.length();
                            // The character at index i is matched to the phone entry whose phid
                            // equals i+1, because phid counts from 1; for "ab", the entry with
                            // phid 2 colors "b".
                            for (int i = 0; i < charStr.length(); i++) {
                                String  subStr = String.valueOf(charStr.charAt(i));
                                boolean needCalculate = false;
                                for (int j = 0; j < arrayLength; j++) {
                                    JSONObject itemB = JSONUtils.getJsonObject(arrayB, j);
                                    int phid = JSONUtils.getInt(itemB, "phid");

                                    int score = JSONUtils.getInt(itemB, "score");

                                    if(i == (phid-1)){
                                        needCalculate = true;
                                        if(score == -1){
                                            titleText.append(String.format(ColorConfig.mGrayFormat, subStr));
                                        }else {
                                            double chScore = score*100/overall;
                                            if (chScore < 60.0) {
                                                titleText.append(String.format(ColorConfig.mRedFormat, subStr));
                                            } else if (chScore <= 85.0) {
                                                titleText.append(String.format(ColorConfig.mGrayFormat,  subStr));
                                            } else {
                                                titleText.append(String.format(ColorConfig.mGreenFormat,  subStr));
                                            }
                                        }
                                        // Stops at the first matching phid, so a later entry with
                                        // the same phid is ignored.
                                        break;
                                    }

                                }

                                // A character with no phone entry of its own is shown gray rather
                                // than dropped, so the output keeps every character of charStr.
                                if(!needCalculate){
                                    titleText.append(String.format(ColorConfig.mGrayFormat, subStr));
                                }

                            }

                        }
                    }
                }
                break;
            case 23://单词
                // This is the same bean walk as the letter case, but a space is appended after
                // each word's phonics to keep the words apart.
                if(startTime!=null&&startTime.length>0){
                    Gson gson = new Gson();
                    ShengTongWordBean bean=gson.fromJson(resJson.toString(),ShengTongWordBean.class) ;
                    for (ShengTongWordBean.Word word:bean.getResult().getWords()){
                        for (ShengTongWordBean.Phonic phonic:word.getPhonics()){
                            double chScore = phonic.getOverall()*100/overall;
                            if(phonic.getOverall()==-1){//测评失败
                                titleText.append(String.format(ColorConfig.mGrayFormat, phonic.getSpell()));
                            }else if (chScore < 60.0) {
                                titleText.append(String.format(ColorConfig.mRedFormat, phonic.getSpell()));
                            } else if (chScore <= 85.0) {
                                titleText.append(String.format(ColorConfig.mGrayFormat,  phonic.getSpell()));
                            } else {
                                titleText.append(String.format(ColorConfig.mGreenFormat,  phonic.getSpell()));
                            }
                        }

                        titleText.append(" ");
                    }
                }else {
                    // The raw path replaces the builder entirely with setPhoneString's result,
                    // which is built from each detail's snt_details entries.
                    titleText=setPhoneString(resJson,overall);
                }
                break;
            case 24://句子
                if(startTime!=null&&startTime.length>0){
                    Gson gson = new Gson();
                    ShengTongArtBean stArt=gson.fromJson(resJson.toString(),ShengTongArtBean.class) ;
                    for (ShengTongArtBean.Sentence sentence:stArt.getResult().getSentences()) {
                        // Each sentence is colored as one unit from its own overall score; the
                        // percentage is recomputed in each comparison rather than stored.
                        if(sentence.getOverall()==-1){//测评失败
                            titleText.append(String.format(ColorConfig.mGrayFormat, sentence.getSentence()));
                        }else if (sentence.getOverall()*100/overall < 60.0) {
                            titleText.append(String.format(ColorConfig.mRedFormat, sentence.getSentence()));
                        } else if (sentence.getOverall()*100/overall <= 85.0) {
                            titleText.append(String.format(ColorConfig.mGrayFormat,  sentence.getSentence()));
                        } else {
                            titleText.append(String.format(ColorConfig.mGreenFormat,  sentence.getSentence()));
                        }
                        titleText.append(" ");
                    }
                }else {
                    titleText=setPhoneString(resJson,overall);
                }

                break;

            default:
                break;
        }
        return titleText.toString();
    }
    /**
     * Flattens result.details[*].snt_details[*] into SentenceCode items in order, each text
     * followed by one space. Returns an empty list when itemA is null or lacks result or details.
     */
    public static List<SentenceCode> getSentenceBaseList(JSONObject itemA) {
        List<SentenceCode> list = new ArrayList<>();
        if (itemA != null && itemA.has("result")) {
            JSONObject result = JSONUtils.getJsonObject(itemA, "result");
            if (result.has("details")) {
                JSONArray details = JSONUtils.getJsonArray(result, "details");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject obj = JSONUtils.getJsonObject(details, i);
                    JSONArray sntDetails = JSONUtils.getJsonArray(obj, "snt_details");
                    for (int j = 0; j < sntDetails.length(); j++) {
                        JSONObject sntObj = JSONUtils.getJsonObject(sntDetails, j);
                        SentenceCode code = new SentenceCode();
                        code.charStr = JSONUtils.getString(sntObj, "char" ) + " ";
                        code.score =JSONUtils.getInt(sntObj, "score");
                        list.add(code);
                        // The item is already in the list, so setting isPause afterwards still
                        // affects the stored object.
                        code.isPause = JSONUtils.getInt(sntObj, "is_pause");
                        //停顿只增加符号
                        if(code.isPause==1){
                            // A pause adds a separate "... " item right after the word with a
                            // fixed score of 10. In setPhoneString with overall 100 that is 10
                            // percent, so the dots show red.
                            SentenceCode codeP = new SentenceCode();
                            codeP.charStr = "... ";
                            codeP.score =10;
                            list.add(codeP);
                        }
                    }
                }
            }
        }
        Log.w("ffffff", "itemA: " + list);
        return list;
    }
    /**
     * Colors each SentenceCode with the same -1/60/85 rules as getTitleText and concatenates them.
     * The spacing comes from the trailing space each item already carries, pause markers included.
     */
    private static StringBuilder setPhoneString(JSONObject itemA,double overall) {
        List<SentenceCode> list = getSentenceBaseList(itemA);
        StringBuilder sntText = new StringBuilder();
        for (int j = 0; j < list.size(); j++) {
            String textStr = list.get(j).charStr;
            double score = list.get(j).score;
            if(score == -1){
                sntText.append(String.format(ColorConfig.mGrayFormat, textStr));
            }else {
                double chScore = score*100 / overall;
                if (chScore < 60.0) {
                    sntText.append(String.format(ColorConfig.mRedFormat, textStr));
                } else if (chScore <= 85.0) {
                    sntText.append(String.format(ColorConfig.mGrayFormat,  textStr));
                } else {
                    sntText.append(String.format(ColorConfig.mGreenFormat,  textStr));
                }

            }
            sntText.append("");

        }
        return sntText;
    }
}
