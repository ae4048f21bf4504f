/*
 * Abstract colouring view that records its visible content into a `Picture` shown as its drawable.
 * `onVectorLoaded` copies the picture's size, regions, lines, colour sets, finished regions and
 * mask. It then creates an empty picture of that size, calls `updateLayers` to build the texture
 * base and line picture and feed the number and animation layers, and calls `redraw`. `redraw` and
 * `redrawPaintList` re-record finished regions, then blank or textured unfinished regions, then
 * highlighted areas. The three layers, the colour type and the paints are used without null
 * checks, so they must be set before a vector loads.
 */
package com.lannovio.color.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Shader;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import util.CollectionUtils;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.data.bean.IncidentalInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import app.ads.AppUtils;

import java.util.ArrayList;
import java.util.List;

import color.table.ColoringView;
import vector.VectorPicture;

import app.fill.LoadListener;

public abstract class ColoringImageView extends AppCompatImageView implements ColoringView {
    public String picId;
    public Paint basePaint;
    /**
     * Each pixel carries the region number plus one in its low 16 bits; `findRegionAt` reads it.
     */
    public Bitmap maskBitmap;

    public final ArrayList<Region> regionList = new ArrayList<>();
    public final ArrayList<IncidentalInfo> lineInfoList = new ArrayList<>();
    /**
     * Regions already completed: drawn with their fill, and skipped as blank or highlighted
     * regions.
     */
    public final ArrayList<Region> finishedList = new ArrayList<>();
    public final ArrayList<ColorSetInfo> colorSetList = new ArrayList<>();

    public Paint strokePaint;

    public Bitmap textureBitmap;
    public BitmapShader textureShader;
    public String colorType, lineType;
    public Canvas drawCanvas;
    public String selectedColor;
    public Bitmap textureResult;
    public LoadListener loadListener;
    public Region selectedRegion;


    public int picHeight, picWidth;
    public Paint linePaint;
    public Picture linePicture;

    public BitmapShader defaultShader;
    public Bitmap grayBitmap;
    public PictureDrawable pictureDrawable;
    public Matrix matrix = new Matrix();
    public ForegroundNumImage numLayer;
    public ForegroundLineImge lineLayer;
    public ForegroundAniImageView aniLayer;
    /**
     * The last list of regions to highlight, kept so that `redraw` can draw it again.
     */
    public List paintList;
    public ArrayList extraList;
    public Paint regionPaint, areaPaint, outlinePaint;
    public final Context viewContext;

    public ColoringImageView(@NonNull Context context) {
        super(context);
        viewContext = context;
    }

    public ColoringImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
    }

    public ColoringImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
    }

    public int drawCount = 0;

    /**
     * Records the same sequence as `redraw` but with a new highlight list. Starting a new
     * recording on the same picture replaces its old content, and the later steps draw over the
     * earlier ones.
     */
    public final void redrawPaintList(List list) {
        paintList = list;
        if (pictureDrawable == null) {
            return;
        }
        Picture picture = pictureDrawable.getPicture();
        Canvas canvas = picture.beginRecording(pictureDrawable.getPicture().getWidth(),
                pictureDrawable.getPicture().getHeight());

        drawFinished(canvas, basePaint);
        drawBaseRegions(canvas, regionPaint);
        drawAreas(canvas, areaPaint, list);

        pictureDrawable.getPicture().endRecording();
        invalidate();
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String type) {
        this.colorType = type;
    }

    public Bitmap getTextureBitmap() {
        return textureBitmap;
    }

    public List<ColorSetInfo> getColorList() {
        return colorSetList;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The content comes from the picture drawable, which the base image view draws.
        super.onDraw(canvas);

    }

    public void setForegroundImg(ForegroundLineImge imageView) {
        lineLayer = imageView;
    }

    public void setForegroundNumImg(ForegroundNumImage foregroundNumImg) {
        this.numLayer = foregroundNumImg;
    }

    public void setAniImage(ForegroundAniImageView aniImage) {
        this.aniLayer = aniImage;
    }

    /**
     * The shader reaches `strokePaint` only if that paint already exists.
     */
    public void setTextureBitmap(Bitmap bitmap) {
        this.textureBitmap = bitmap;
        this.textureShader = new BitmapShader(textureBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (strokePaint != null) {
            strokePaint.setShader(textureShader);
        }
    }

    @Override
    public String getPicId() {
        return picId;
    }

    /** Takes a loaded vector picture: size, regions, lines, colours, finished regions, mask. */
    @Override
    public void onVectorLoaded(VectorPicture vector) {
        picWidth = vector.width;
        picHeight = vector.height;
        regionList.clear();
        regionList.addAll(vector.regions);
        lineInfoList.clear();
        lineInfoList.addAll(vector.lines);
        colorSetList.clear();
        colorSetList.addAll(vector.colorSets);
        finishedList.clear();
        finishedList.addAll(vector.finished);
        maskBitmap = vector.mask;
        // An empty picture of the picture's size gives the drawable its size before anything is
        // recorded into it.
        Picture picture = new Picture();
        picture.beginRecording(picWidth, picHeight);
        picture.endRecording();
        pictureDrawable = new PictureDrawable(picture);
        setImageDrawable(pictureDrawable);
        // Layers are built before the redraw, since a texture-type redraw draws the
        // `textureResult` that `updateLayers` creates.
        updateLayers();
        redraw();
        if (loadListener != null) {
            loadListener.onLoadSuccess();
        }
    }

    @Override
    public void onVectorFailed(Exception error) {
        if (loadListener != null) {
            loadListener.onLoadFailed();
        }
    }

    @Override
    public void setGrayTextureBitmap(Bitmap mGrayBitmap) {
        this.grayBitmap = mGrayBitmap;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the drawable reference is cleared, so later calls to `redraw` and
        // `updateLayers` return at once.
        if (textureResult != null && !textureResult.isRecycled()) {
            textureResult.recycle();
            textureResult = null;

        }
        if (pictureDrawable != null) {
            pictureDrawable = null;
        }
        setImageDrawable(null);
    }

    public final void redraw() {
        if (pictureDrawable == null) {
            return;
        }
        Canvas canvas = pictureDrawable.getPicture().beginRecording(pictureDrawable.getPicture().getWidth(),
                pictureDrawable.getPicture().getHeight());
        drawFinished(canvas, basePaint);
        drawBaseRegions(canvas, regionPaint);
        drawAreas(canvas, areaPaint, paintList);
        pictureDrawable.getPicture().endRecording();
        invalidate();
    }

    /**
     * For "texture", the prebuilt result bitmap is drawn whole. Otherwise each unfinished region
     * that has a path and an id is painted white; finished regions are matched by number.
     */
    public final void drawBaseRegions(Canvas canvas, Paint regionPaint) {
        if ("texture".equals(colorType)) {
            if (textureResult != null && !textureResult.isRecycled()) {
                canvas.drawBitmap(textureResult, 0f, 0f, null);
            }
        } else {
            for (Region reg : regionList) {
                if (reg == null || reg.path == null || TextUtils.isEmpty(reg.regionId)) {
                    continue;
                }
                if (CollectionUtils.containsRegion(reg.number, finishedList)) {
                    continue;
                }

                regionPaint.setColor(Color.WHITE);
                canvas.drawPath(reg.path, regionPaint);
            }
        }
    }

    public final void drawFinished(Canvas canvas, Paint basePaint) {
        // The colour carries over between regions when parsing fails. It starts white: if the
        // first region's colour is bad it is white, and a bad colour after "#FF0000" is drawn red.
        if ("colored".equals(colorType)) {
            int color = Color.WHITE;
            for (Region region : finishedList) {

                if (region == null || region.path == null) {
                    continue;
                }
                String colorStr = region.fillColor;

                try {
                    color = Color.parseColor(colorStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                basePaint.setColor(color);
                // Each region is filled, then stroked half a pixel wide in the same colour; the
                // style is set back to fill at the start of the next region.
                basePaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(region.path, basePaint);
                basePaint.setStyle(Paint.Style.STROKE);
                basePaint.setStrokeWidth(0.5f);
                canvas.drawPath(region.path, basePaint);
            }
        } else if ("texture".equals(colorType)) {
            // The texture is drawn unscaled at the origin, in picture units.
            if (textureBitmap != null && !textureBitmap.isRecycled()) {
                canvas.drawBitmap(textureBitmap, 0f, 0f, null);
            }
        }

    }

    public final void drawAreas(Canvas canvas, Paint regionPaint, List<Region> paints) {
        if (paints == null || paints.isEmpty()) {
            return;
        }

        // Built once, on first need. Preference value 1 or 2 picks a fixed resource; otherwise the
        // choice depends on whether the picture is wider than 1000. A later change of the
        // preference has no effect until `setPrefillShader` replaces the shader.
        if (defaultShader == null) {
            int drawId = picWidth > 1000?R.drawable.area_blue:R.drawable.shader8_place;
            if (AppUtils.getLongPref("select_area_key", 0) == 1) {
                drawId = R.drawable.shader_gray;
            }else   if (AppUtils.getLongPref("select_area_key", 0) == 2) {
                drawId = R.drawable.area_pure;
            }
            Bitmap prefillBMap = BitmapFactory.decodeResource(getResources(), drawId);
            defaultShader =
                    new BitmapShader(prefillBMap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

        regionPaint.setShader(defaultShader);
        regionPaint.setAntiAlias(true);

        for (Region region : paints) {
            if (region == null || region.path == null) {
                continue;
            }
            if (CollectionUtils.containsRegion(region.number, finishedList)) {
                continue;
            }
            canvas.drawPath(region.path, regionPaint);
        }
        // The shader is removed so the shared paint is not left textured for other drawing.
        regionPaint.setShader(null);
    }

    public void setSelectedColor(String color) {
        this.selectedColor = color;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    /**
     * A null bitmap keeps the current shader.
     */
    public void setPrefillShader(Bitmap shader) {
        if (shader != null) {
            defaultShader = new BitmapShader(shader, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    /**
     * The point is taken as fractions of the picture: x = 0.5 on an 800-wide picture reads mask
     * column 400. The mask must be non-null. A pixel of 0xFF000005 keeps 5 in its low 16 bits,
     * minus one gives region number 4. A point outside the mask, or a pixel whose low 16 bits are
     * zero, leaves -1, which matches only a region numbered -1.
     */
    public final Region findRegionAt(float x, float y) {
        int xs = Math.round(x * picWidth);
        int ys = Math.round(y * picHeight);
        int color = -1;
        Bitmap mask = maskBitmap;
        if (xs >= 0 && ys < mask.getHeight() && xs < mask.getWidth() && ys >= 0) {
            color = mask.getPixel(xs, ys);
            color = 65535 & (color << 16 >>> 16);   //移除关心的通道之外的其他通道数据
            color--;
        }
        //拿到索引后查找到数据源
        if (regionList != null && regionList.size() != 0) {
            for (Region region : regionList) {
                if (region == null) {
                    continue;
                }
                if (region.number == color) {
                    return region;
                }
            }
        }
        return null;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public List<Region> getFinishedList() {
        return finishedList;
    }

    public Bitmap getGrayBitmap() {
        return grayBitmap;
    }

    public List<IncidentalInfo> getLineList() {
        return lineInfoList;
    }


    /**
     * Returns if no picture drawable exists yet, and needs a non-null colour type. For "texture",
     * it builds the base bitmap from the gray bitmap or white and paints every finished region
     * with `strokePaint`. The line picture is recorded only once and handed to the line layer.
     * Finally the number layer gets the sizes and data before it rebuilds.
     */
    public void updateLayers() {
        if (pictureDrawable == null) {
            return;
        }
        boolean isTextureType = colorType.equals("texture");

        if (isTextureType) {
            textureResult = Bitmap.createBitmap(pictureDrawable.getPicture().getWidth(),
                    pictureDrawable.getPicture().getHeight(),
                    Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(textureResult);

            if (grayBitmap == null) {
                drawCanvas.drawColor(Color.WHITE);
            } else {
                drawCanvas.drawBitmap(grayBitmap, 0f, 0f, null);
            }

            for (Region reg : finishedList) {
                // Filled first, then stroked 1.8 wide, so the edge of each finished region is also
                // covered.
                strokePaint.setStyle(Paint.Style.FILL);
                drawCanvas.drawPath(reg.path, strokePaint);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(1.8f);
                drawCanvas.drawPath(reg.path, strokePaint);
            }
        }
        if (linePicture == null) {
            linePicture = new Picture();
            Canvas lineCanvas = linePicture.beginRecording(pictureDrawable.getPicture().getWidth(),
                    pictureDrawable.getPicture().getHeight());
            Paint linePaint = this.linePaint;
            // texture pictures skip the lines entirely when the line type is "none"
            if (!isTextureType || !"none".equals(lineType)) {
                if (isTextureType && "texture".equals(lineType)) {
                    if (textureShader != null) {
                        linePaint.setShader(textureShader);
                    }
                }
                if (lineInfoList != null && lineInfoList.size() > 0) {
                    // The colour carries over between lines: an empty or bad colour keeps the
                    // previous line's colour, starting from black.
                    int color = Color.BLACK;
                    for (IncidentalInfo line : lineInfoList) {
                        if (!TextUtils.isEmpty(line.color)) {
                            try {
                                color = Color.parseColor(line.color);
                            } catch (Exception e) {
                            }
                        }
                        linePaint.setColor(color);
                        lineCanvas.drawPath(line.path, linePaint);
                    }
                }
            }
            linePicture.endRecording();
            lineLayer.setPicture(linePicture);
        }

        numLayer.viewWidth = pictureDrawable.getPicture().getWidth();
        numLayer.viewHeight = pictureDrawable.getPicture().getHeight();
        numLayer.setColorType(colorType);
        numLayer.setFinishedInfo(finishedList);
        numLayer.setRegionInfo(regionList);
        numLayer.setColorInfo(colorSetList);

        aniLayer.setColorType(colorType);
        if (textureBitmap != null) {
            numLayer.setTextureBitmap(textureBitmap);
            aniLayer.setTextureBitmap(textureBitmap);
        }


        // Rebuilt last, so that it sees every value set just above.
        numLayer.rebuildPicture();

    }


}
