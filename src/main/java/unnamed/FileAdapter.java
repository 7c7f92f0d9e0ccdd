/*
 * Adapts a caller-owned list of files to RecyclerView rows, each row inflated from file_item.
 * onBindViewHolder puts the file's name into the row and sets a tap handler that passes that File
 * to the FileClickListener. The adapter keeps the caller's list itself, so the caller's changes
 * appear once the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One row a file, showing its name; a tap on a row hands its file to the listener.
 */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final FileClickListener listener;
    private final ArrayList<File> files;

    public FileAdapter(Context context, FileClickListener listener, ArrayList<File> files) {
        this.context = context;
        this.listener = listener;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.file_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The layout's root view must be a TextView, because itemView is cast to one on the next
        // line.
        final File file = files.get(position);
        ((TextView) holder.itemView).setText(file.getName());
        // The listener is set again on every bind, so a recycled row reports the file it currently
        // shows, not one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClickItem(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return files.size();
    }
}
