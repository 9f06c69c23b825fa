package mobi.alriro.soldenor.resource.res;

import org.json.JSONObject;

import mobi.alriro.lib.resource.WBRes;

/**
 * A collage template: its name and its JSON (see LayoutFactory).
 */
public class PuzzleRes extends WBRes {

    private JSONObject jsonObject;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
