package com.dorrivik.heyou.event;

import java.util.ArrayList;

/** The matching filter: sex, age and distance ranges, and the games. */
public class ScreeningEvent {
    public String sex;
    public String age1;
    public String age2;
    public String distance1;
    public String distance2;
    public ArrayList<String> game;
}
