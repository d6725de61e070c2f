// Stand-in for the SkEgn (ShengTong) speech SDK, repackaged as com.ralrato (vendor SDK, not served): only the members this app calls.
package com.ralrato.setting;

/**
 * Parameters of one evaluation request. Built either from a core type and a reference text, or
 * from a reference text and a question type number (the core type is then left null).
 */
public class RecordSetting {

    private String coreType;
    private String refText;
    private int type;
    private String audioType;
    private String compress;
    private boolean needRequestParamsInResult;
    private double scaleD;
    private double precision;
    private double slack;
    private String recordName;
    private String recordFilePath;
    private int agegroup;
    private boolean needWordScoreInParagraph;
    private int phonemeDiagnosis;
    private boolean needSoundIntensity;
    private String coreProvideType;

    public RecordSetting(String coreType, String refText) {
        this.coreType = coreType;
        this.refText = refText;
    }

    public RecordSetting(String refText, int type) {
        this.refText = refText;
        this.type = type;
    }

    public String getCoreType() {
        return coreType;
    }

    public String getRefText() {
        return refText;
    }

    public int getType() {
        return type;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getCompress() {
        return compress;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    public boolean isNeedRequestParamsInResult() {
        return needRequestParamsInResult;
    }

    public void setNeedRequestParamsInResult(boolean needRequestParamsInResult) {
        this.needRequestParamsInResult = needRequestParamsInResult;
    }

    public double getScaleD() {
        return scaleD;
    }

    public void setScaleD(double scaleD) {
        this.scaleD = scaleD;
    }

    public double getPrecision() {
        return precision;
    }

    public void setPrecision(double precision) {
        this.precision = precision;
    }

    public double getSlack() {
        return slack;
    }

    public void setSlack(double slack) {
        this.slack = slack;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public void setAgegroup(int agegroup) {
        this.agegroup = agegroup;
    }

    public void setNeedWordScoreInParagraph(boolean needWordScoreInParagraph) {
        this.needWordScoreInParagraph = needWordScoreInParagraph;
    }

    public void setPhonemeDiagnosis(int phonemeDiagnosis) {
        this.phonemeDiagnosis = phonemeDiagnosis;
    }

    public void setNeedSoundIntensity(boolean needSoundIntensity) {
        this.needSoundIntensity = needSoundIntensity;
    }

    public void setCoreProvideType(String coreProvideType) {
        this.coreProvideType = coreProvideType;
    }
}
