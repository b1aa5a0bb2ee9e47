package com.solvavel.ecollectCF.uploadDoc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavel.ecollectCF.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of the upload screen. Each cell shows a preview of the
 * document (the image itself for pictures, a document icon otherwise), its
 * name and its date.
 * <p>
 * A long press on a cell starts the selection mode: {@link #flagSelectedDoc}
 * is set, the delete button is made fully opaque and the cell is selected.
 * While in selection mode a tap selects or deselects a cell.
 * </p>
 * 
 *
 */
public class ImageAdapter extends BaseAdapter
{
    /**
     * Documents selected for deletion.
     */
    public static List<DocumentPojo> selectedDocuments = new ArrayList<DocumentPojo>();

    /**
     * TRUE while the grid is in selection mode.
     */
    public static boolean flagSelectedDoc = false;

    private static final int THUMBNAIL_SIZE = 200;
    private static final int SELECTED_COLOR = Color.parseColor("#8033B5E5");

    private List<DocumentPojo> documents;
    private Button deleteButton;
    private LayoutInflater inflater;

    public ImageAdapter(Context context, List<DocumentPojo> documents, Button deleteButton)
    {
        this.documents = documents;
        this.deleteButton = deleteButton;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return documents.size();
    }

    @Override
    public Object getItem(int position)
    {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View cell = convertView;
        if (cell == null)
        {
            cell = inflater.inflate(R.layout.upload_doc_grid_item, parent, false);
        }
        final DocumentPojo document = documents.get(position);
        ImageView preview = (ImageView) cell.findViewById(android.R.id.icon);
        TextView name = (TextView) cell.findViewById(android.R.id.text1);
        TextView date = (TextView) cell.findViewById(android.R.id.text2);

        Bitmap thumbnail = decodeThumbnail(document.getFilePath());
        if (thumbnail != null)
        {
            preview.setImageBitmap(thumbnail);
        } else
        {
            preview.setImageResource(android.R.drawable.ic_menu_agenda);
        }
        name.setText(document.getFileName());
        date.setText(document.getDate());
        cell.setBackgroundColor(selectedDocuments.contains(document) ? SELECTED_COLOR : Color.TRANSPARENT);

        cell.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                flagSelectedDoc = true;
                deleteButton.setAlpha(1.0f);
                if (!selectedDocuments.contains(document))
                {
                    selectedDocuments.add(document);
                }
                notifyDataSetChanged();
                return true;
            }
        });
        cell.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps only change the selection, and only in selection mode.
                if (flagSelectedDoc)
                {
                    if (selectedDocuments.contains(document))
                    {
                        selectedDocuments.remove(document);
                    } else
                    {
                        selectedDocuments.add(document);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return cell;
    }

    /**
     * Leaves the selection mode and redraws the grid. The documents passed
     * are the deleted ones, or null when the selection is only dropped. The
     * caller removes deleted documents from the shared documents list itself,
     * so only the selection is cleared here.
     * 
     * @param docs
     *            deleted documents, or null
     */
    public void updateToDelete(List<DocumentPojo> docs)
    {
        selectedDocuments.clear();
        flagSelectedDoc = false;
        deleteButton.setAlpha(0.5f);
        notifyDataSetChanged();
    }

    /**
     * Decodes a small preview of an image file.
     * 
     * @param filePath
     * @return the preview, or null when the file is not an image
     */
    private Bitmap decodeThumbnail(String filePath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
        {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE)
        {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
