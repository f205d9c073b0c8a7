/*
 * Holds one game's betting progress toward a target and turns it into a whole-number percentage
 * for display.
 */
package com.jaltavia.library.model;

public class BetGameBean {
	private double bets;
	private double target;
	private String gameId;
	private String provider;
	private double turnover;
	private boolean achieve;
	/**
	 * Uses bets when non-zero, otherwise turnover, divided by target; the ratio is capped at 100
	 * and truncated, not rounded. Example: bets 250 and target 1000 give 0.25, so 25; bets 999.9
	 * gives 99; bets and turnover both zero give 0.
	 */
	public int getPercentage(){
		double percent = 0;
		if(bets != 0){
			percent = getBets() / getTarget();
		}else if(turnover != 0){
			percent = getTurnover() / getTarget();
		}
		return percent >= 1 ? 100 : (int)(percent * 100);
	}
	public double getBets() {
		return bets;
	}
	public String getGameId() {
		return gameId;
	}
	public String getProvider() {
		return provider;
	}
	public double getTarget() {
		return target;
	}
	public double getTurnover() {
		return turnover;
	}
	public boolean isAchieve() {
		return achieve;
	}
	public void setAchieve(boolean achieve) {
		this.achieve = achieve;
	}
	public void setBets(double bets) {
		this.bets = bets;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public void setTarget(double target) {
		this.target = target;
	}
	public void setTurnover(double turnover) {
		this.turnover = turnover;
	}

}
