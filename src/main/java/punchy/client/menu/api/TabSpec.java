package punchy.client.menu.api;

import java.util.List;

public record TabSpec(String fullId, String id, Text label, Text shortLabel, Text subtitle, Glyph glyph,
                      List<String> keywords) {
}
