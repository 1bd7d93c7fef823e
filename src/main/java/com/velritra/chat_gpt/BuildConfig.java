package com.velritra.chat_gpt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.chatbotgpt.chatai.aichatwithgpt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appProduct";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "0.0.10";
  public static final Boolean build_debug = false;
  public static final String ADJUST_ID = "YOUR_ADJUST_APP_TOKEN";
  public static final String APPOPEN_RESUME = "YOUR_APPOPEN_RESUME_AD_UNIT_ID";
  public static final String BANNER_CHAT = "YOUR_BANNER_CHAT_AD_UNIT_ID";
  public static final String BANNER_HOME = "YOUR_BANNER_HOME_AD_UNIT_ID";
  public static final String BANNER_TOPIC = "YOUR_BANNER_TOPIC_AD_UNIT_ID";
  public static final String INTERSITIAL_SPLASH = "YOUR_INTERSITIAL_SPLASH_AD_UNIT_ID";
  public static final String INTER_2 = "YOUR_INTER_2_AD_UNIT_ID";
  public static final String INTER_STARTCHAT = "YOUR_INTER_STARTCHAT_AD_UNIT_ID";
  public static final String INTER_START_TOPIC = "YOUR_INTER_START_TOPIC_AD_UNIT_ID";
  public static final String NATIVE_LANGUAGE = "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID";
  public static final String REWARD = "YOUR_REWARD_AD_UNIT_ID";
}
