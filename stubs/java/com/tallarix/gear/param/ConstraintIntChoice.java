/*
 * Host stand-in: an ordered list of named integer choices.
 */
package com.tallarix.gear.param;

import com.tallarix.common.util.NamedChoice;

public class ConstraintIntChoice implements Constraint {

    private final NamedChoice[] choices;

    public ConstraintIntChoice(NamedChoice[] choices) {
        this.choices = choices;
    }

    public NamedChoice[] getChoices() {
        return choices;
    }

    /**
     * @return the position of the choice holding the value, or -1 if none does.
     */
    public int getChoice(Integer value) {
        for (int i = 0; i < choices.length; i++) {
            if (value != null && choices[i].getValue() == value) {
                return i;
            }
        }
        return -1;
    }
}
