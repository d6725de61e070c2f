/*
 * Plain holder for a sentence's scores and texts; missing, repeat and continuity start as "无"
 * until assigned.
 */
package com.example.common.bean.sentence;

/**
 * 句子
 */
public class SentenceEntity {
   public double  overall, accuracy, fluency, integrity, speed;
   public int intonation, pause,toneref,tonescore;
   public String  oldSent,resultSent,points;

   public String  missing = "无";

   public String  repeat = "无";

   public String  continuity = "无";

   public String  errorWords;
}
