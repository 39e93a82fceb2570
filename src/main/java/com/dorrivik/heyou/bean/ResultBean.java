package com.dorrivik.heyou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The backend's answer to every cmd: {"result": "0" (success) or another code (failure),
 * "resultNote": text for the user, "dataobject": {...}, "dataList": [...], "totalPage": "n", ...}.
 */
public class ResultBean implements Serializable {

    /** "0" on success; any other value is a failure whose text is resultNote. */
    public String result;
    public String resultNote;
    public DataObjectBean dataobject;
    public List<DataListBean> dataList;
    /** Extra lists some lists carry beside dataList: ads of the square, live rooms. */
    public List<DataListBean> adList, huyaList;
    public String totalPage;
    public String datastr;
    public String intimacy;
    public String ordernum;
    public String accuracy, notaccuracy;
    public String fid, gid, nickName, userIcon, groupName, groupImage;
    public List<String> imgUrl;
    /** PUBG statistics per mode, third person and first person ("fpp"). */
    public MapBean allmap, solomap, duomap, squadmap, allfppmap, solofppmap, duofppmap, squadfppmap;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getFid() {
        return fid;
    }

    public String getGid() {
        return gid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public static class MapBean implements Serializable {
        public String rankPoints, matchesnum, kd, averkill, averhurt, blowup, winpro, top10pro,
                timepro, movepro, longskill, continuityskill, level;
    }

    /** One row of a list answer (a post, a user, a comment, a notice, a game record ...). */
    public class DataListBean implements Serializable {
        public String address, adid, adtime, allranking, arname, averhurt;
        public String averkda, blowup, cardgroup1, cid, commentnum, commtime;
        public String content, createdat, dcid, dcommentnum, dcontent, dforwardnum;
        public String did, dimage, distance, diszan, dusername, duserremarks;
        public String dzannum, forwardnum, gamemode, gamenum, groupId, groupName;
        public String hid, hname1, hurts, icon, image, imagenum;
        public String ischuli, isfollow, ismedal, istop, iszan, kd;
        public String kda, kills, largearea, level, mapname, matchesnum;
        public String matchtype, mid, name, objid, pattern1, positions1;
        public String questions, ranking, state, taicon, taid, taname;
        public String taremarks, title, totalkills, totalmvps, type, url;
        public String userage, usercity, usericon, userid, username, userremarks;
        public String usersex, videos, winpro, zannum, zantime, gamename;
        public String id, nickName, reason, replyNum, time, userIcon;
        public String checkStatus, sort;
        /** Index of the chosen option in answerList (tests); -1 = none chosen. */
        public int answer;
        public boolean isSelect;
        /** Whether the group is expanded in an expandable list. */
        public boolean expand;
        public List<String> atuser;
        public List<String> images;
        public List<AnswerListBean> answerList;
        public List<FirearmsListBean> firearmsList;
        public List<MedalListBean> medalList;
        public List<MemberListBean> memberList;
        public List<UrlBean> urlList;

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getReason() {
            return reason;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getSort() {
            return sort;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
