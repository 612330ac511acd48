/*
 * Wraps a TalentsBean with a selected flag that the choose-talent list toggles and reads when
 * binding.
 */
package com.calsalix.lib_restart;

public class ChooseTalentBean {
    private TalentsBean content;
    /**
     * Starts false, so new choices show unselected.
     */
    private boolean selected;

    public ChooseTalentBean(TalentsBean talentsBean) {
        this.content = talentsBean;
    }

    public TalentsBean getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContent(TalentsBean content) {
        this.content = content;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
