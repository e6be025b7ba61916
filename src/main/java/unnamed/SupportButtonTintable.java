/*
 * Lets callers set and read a button tint list and set the tint mode; both setters accept null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.Nullable;

public interface SupportButtonTintable {
  void setSupportButtonTintList(@Nullable ColorStateList tint);

  @Nullable
  ColorStateList getSupportButtonTintList();

  void setSupportButtonTintMode(@Nullable PorterDuff.Mode tintMode);
}
