package image;

import lombok.Data;

/** A gallery image after decoding: the resolved file path (the url it is shown from) and whether it is a GIF. */
@Data
public class ImageLoadResult {
    private String path;
    private boolean gif;

    public String getUrl() {
        return path;
    }
}
