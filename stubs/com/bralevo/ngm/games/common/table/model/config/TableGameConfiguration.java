// Stand-in for the maker's table-game framework (not available): the settings every table game reads
// from its config: whether settings are enabled, the bet limits, the chip values and animation
// durations.
package com.bralevo.ngm.games.common.table.model.config;

import java.util.List;

public class TableGameConfiguration {

    public static class Limits {
        private final int minBet;
        private final int maxBet;

        public Limits(int minBet, int maxBet) {
            this.minBet = minBet;
            this.maxBet = maxBet;
        }

        public int getMinBet() {
            return minBet;
        }

        public int getMaxBet() {
            return maxBet;
        }
    }

    public static class Animations {
        private final int chipsAnimationDuration;

        public Animations(int chipsAnimationDuration) {
            this.chipsAnimationDuration = chipsAnimationDuration;
        }

        public int getChipsAnimationDuration() {
            return chipsAnimationDuration;
        }
    }

    private boolean settingsEnabled;
    private Limits limits;
    private List<Integer> chips;
    private Animations animations;

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    public Limits getLimits() {
        return limits;
    }

    public void setLimits(Limits limits) {
        this.limits = limits;
    }

    public List<Integer> getChips() {
        return chips;
    }

    public void setChips(List<Integer> chips) {
        this.chips = chips;
    }

    public Animations getAnimations() {
        return animations;
    }

    public void setAnimations(Animations animations) {
        this.animations = animations;
    }
}
