/*
 * Holds one leaderboard row and formats two raw values for display: the ranking text, and a total
 * that may arrive as a string or as a nested object carrying a turnover figure. Gson is used only
 * to convert that nested object into TotalBean.
 */
package com.jaltavia.library.model;

import com.google.gson.Gson;
import com.jaltavia.library.utils.EmptyUtils;

public class RankingBean {

    private String provider;
    private String photo;
    private String ranking;
    private String nickName;
    private String site;
    private String gameId;
    private int level;
    /**
     * setTotal stores only strings, so the nested form can reach this field only through something
     * other than that setter.
     */
    private Object total;// String,TotalBean

    public RankingBean() {
        super();
    }

    /**
     * An empty ranking gives an empty string, and NOT_RANKED or -1 give a dash. Otherwise, when a
     * dot appears after the first character, trailing zeros and then a bare trailing dot are
     * removed. The result is written back into the ranking field, so later getRanking calls see
     * the trimmed value. Example: "3.50" becomes "3.5", "3.00" becomes "3", and "300" stays
     * unchanged.
     */
    public String getRankingFormat() {
        if (EmptyUtils.isEmpty(ranking)) {
            return "";
        } else {
            if (getRanking().equals("NOT_RANKED") || getRanking().equals("-1")) {
                return "-";
            }else{
                if(ranking.indexOf(".") > 0){
                    ranking = ranking.replaceAll("0+?$", "");
                    ranking = ranking.replaceAll("[.]$", "");
                }
                return ranking;
            }
        }
    }

    public String getGameId() {
        return gameId;
    }

    public int getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProvider() {
        return provider;
    }

    public String getRanking() {
        return ranking;
    }

    public String getSite() {
        return site;
    }

    /**
     * A String total is returned as is. Otherwise the value is turned into JSON and read back as
     * TotalBean, and its turnover is returned as text, such as "1500.0" for 1500. A null total
     * yields an empty string, while a conversion error prints the stack trace and yields "0".
     */
    public String getTotal() {
        if (total instanceof String) {
            return String.valueOf(total);
        } else {
            try {
                Gson g = new Gson();
                TotalBean totalBean = g.fromJson(g.toJson(total), TotalBean.class);
                return totalBean == null ? "" : String.valueOf(totalBean.getTotal_turnover());
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }

        }
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class TotalBean {
        private String transfer_date;
        private Double total_turnover;

        public Double getTotal_turnover() {
            return total_turnover;
        }

        public String getTransfer_date() {
            return transfer_date;
        }

        public void setTotal_turnover(Double total_turnover) {
            this.total_turnover = total_turnover;
        }

        public void setTransfer_date(String transfer_date) {
            this.transfer_date = transfer_date;
        }
    }
}
