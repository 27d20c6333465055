// Stand-in for the PDF SDK's JavaScript action: keeps its script.
package com.pspdfkit.annotations.actions;

public class JavaScriptAction extends Action {
    private final String script;

    public JavaScriptAction(String script) {
        super(ActionType.JAVASCRIPT, null);
        this.script = script;
    }

    public String getScript() { return script; }
}
