package unnamed;

/**
 * The date row of a message conversation: the conversation list holds one before the messages of
 * each date.
 */
public class DateHeader extends SharedDefaults {
  private String date;

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }
}
