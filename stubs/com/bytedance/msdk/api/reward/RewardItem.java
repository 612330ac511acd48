// Stand-in for the ad mediation SDK's reward handed to onRewardVerify (not served).
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
