// Stand-in for Ellarix's JustifiedTextView: a TextView whose wrapped lines are drawn spread over the full width,
// but for each paragraph's last line.
package ir.ellarix;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifiedTextView extends TextView {

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		CharSequence text = getText();
		float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		for (int i = 0; i < layout.getLineCount(); i++) {
			String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
			float x = getCompoundPaddingLeft();
			float y = getTotalPaddingTop() + layout.getLineBaseline(i);
			String[] words = line.trim().split("\\s+");
			if (i == layout.getLineCount() - 1 || line.endsWith("\n") || words.length < 2) {
				canvas.drawText(line.trim(), x, y, paint);
				continue;
			}
			float gap = width;
			for (String word : words) {
				gap -= paint.measureText(word);
			}
			gap /= words.length - 1;
			for (String word : words) {
				canvas.drawText(word, x, y, paint);
				x += paint.measureText(word) + gap;
			}
		}
	}
}
