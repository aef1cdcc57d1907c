package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 司机技能 (no screen reads it).
 */
public class SkillBean implements Serializable {
}
