// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A symbol library file. The stand-in reads a JSON list of symbols:
 * {"type":"point|line|fill","name":..,"color":ARGB,"size"/"width":mm,"outline":{line}}.
 * Files in any other format give an empty library.
 */
public class GsSymbolLibrary {
    private final GsSymbolVector symbols = new GsSymbolVector();

    public GsSymbolLibrary(String path, boolean isFile) {
        try {
            String text = isFile ? new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8") : path;
            JSONArray a = new JSONArray(text);
            for (int i = 0; i < a.length(); i++) {
                GsSymbol s = parse(a.getJSONObject(i));
                if (s != null) symbols.add(s);
            }
        } catch (Exception e) {
            symbols.clear();
        }
    }
    private static GsSymbol parse(JSONObject o) {
        if (o == null) return null;
        String name = o.optString("name");
        GsColor c = new GsColor((int) o.optLong("color", 0xFF000000L));
        switch (o.optString("type")) {
            case "point": return new GsPointSymbol(name, c, o.optDouble("size", 2));
            case "line": return new GsSimpleLineSymbol(name, c, o.optDouble("width", 0.2), GsLineCapStyle.eLineCapRound, GsLineJoinStyle.eLineJoinRound);
            case "fill": return new GsSimpleFillSymbol(name, c, (GsLineSymbol) parse(o.optJSONObject("outline")));
            default: return null;
        }
    }
    public GsSymbolVector Symbols() { return symbols; }
    public GsSymbol SymbolByName(String name) {
        for (int i = 0; i < symbols.size(); i++) if (symbols.get(i).Name().equals(name)) return symbols.get(i);
        return null;
    }
}
