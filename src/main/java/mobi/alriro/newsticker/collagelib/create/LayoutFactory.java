package mobi.alriro.newsticker.collagelib.create;

import android.support.v4.graphics.PathParser;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mobi.alriro.newsticker.collagelib.PuzzleExtras;

/**
 * Reads a template and has a builder make its cells. A template is
 * {"name": .., "cells": [..], "new": 1 (optional), "bg": background name (optional)}; a cell is
 * {"p": [x, y, ..], "r": round (optional)} for a polygon, or {"rect": [l, t, r, b], "shape":
 * "circle" or SVG path data in a 1 x 1 square, "hole": 1 (optional)}.
 */
public class LayoutFactory {

    public void buildLayouts(JSONObject json, LayoutBuilder builder) {
        try {
            String name = json.optString("name");
            builder.setNew(json.optInt("new") == 1);
            if (json.has("bg")) {
                builder.setExtras(new PuzzleExtras(json.getString("bg")));
            }
            JSONArray cells = json.getJSONArray("cells");
            for (int i = 0; i < cells.length(); i++) {
                JSONObject cell = cells.getJSONObject(i);
                String cellName = name + "/" + (i + 1);
                if (cell.has("p")) {
                    builder.addLinePath(cellName, floats(cell.getJSONArray("p")), (float) cell.optDouble("r", 0));
                } else {
                    String shape = cell.getString("shape");
                    builder.addShape(cellName, floats(cell.getJSONArray("rect")),
                            "circle".equals(shape) ? null : PathParser.createPathFromPathData(shape), cell.optInt("hole") == 1);
                }
            }
        } catch (JSONException e) {
            Log.e("LayoutFactory", "bad template " + json, e);
        }
    }

    private static float[] floats(JSONArray array) throws JSONException {
        float[] values = new float[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) array.getDouble(i);
        }
        return values;
    }
}
