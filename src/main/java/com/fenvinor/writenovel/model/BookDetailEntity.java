/*
 * Carries a book's details, its current-chapter fields and a list of options as a BaseModel that
 * implements Parcelable. Most fields have a getter and a setter, and a few are also public.
 * writeToParcel and the Parcel constructor move every field of this class by position in the same
 * order, and CREATOR rebuilds an instance from that stream. The no-argument constructor leaves
 * each field at its default except optionsList, which starts as an empty list.
 */
package com.fenvinor.writenovel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.imread.reader.model.OptionsDataBean;
import com.yoka.baselib.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherited BaseModel fields such as code and msg are neither written to nor read from the parcel,
 * so an unparceled copy does not bring them along.
 */
public class BookDetailEntity extends BaseModel implements Parcelable{

    private String icon_url;
    private String book_name;
    private String author;
    /**
     * The only long field, so it is the one value paired with writeLong and readLong.
     */
    private long click_count;
    private String word_count;
    private int chapter_count;
    public int price;
    private String first_chpaterid;
    private String current_chapter_id;
    private int current_chapter_offest;
    private int current_chapter_index;
    private String current_chapter_name;
    private String book_id;
    private String book_path;
    private int book_length;
    private String linkFilePath;
    private String content;
    //判断收藏 或未收藏用；
    private int is_star;
    private int type;
    private int review_status;
    private int review_num;
    //判断是否完结
    private boolean is_end;
    //是否自动购买
    private int user_auto_buy_chapter;
    public int gold_amount;
    public int result_type;
    //封面页
    public int flyleaf;
    //分类id
    public int categorie_id;
    private int adpay;
    private String book_desc;
    private int option_left_time;
    /**
     * Starts as an empty list, so getOptionsList returns a list before any data is set;
     * setOptionsList can swap in another list.
     */
    private List<OptionsDataBean> optionsList = new ArrayList<>();
    private String question;

    /**
     * Reads values in exactly the order writeToParcel writes them. Parcel reads are positional, so
     * one skipped or swapped read shifts every later field onto the wrong bytes. Being protected,
     * the constructor is reached from other code through CREATOR.
     */
    protected BookDetailEntity(Parcel in) {
        icon_url = in.readString();
        book_name = in.readString();
        author = in.readString();
        click_count = in.readLong();
        word_count = in.readString();
        chapter_count = in.readInt();
        price = in.readInt();
        first_chpaterid = in.readString();
        current_chapter_id = in.readString();
        current_chapter_offest = in.readInt();
        current_chapter_index = in.readInt();
        current_chapter_name = in.readString();
        book_id = in.readString();
        book_path = in.readString();
        book_length = in.readInt();
        linkFilePath = in.readString();
        content = in.readString();
        is_star = in.readInt();
        type = in.readInt();
        review_status = in.readInt();
        review_num = in.readInt();
        // writeToParcel stores is_end as the byte 1 or 0, and any non-zero byte reads back as
        // true.
        is_end = in.readByte() != 0;
        user_auto_buy_chapter = in.readInt();
        gold_amount = in.readInt();
        result_type = in.readInt();
        flyleaf = in.readInt();
        categorie_id = in.readInt();
        adpay = in.readInt();
        book_desc = in.readString();
        option_left_time = in.readInt();
        // readTypedList fills the list it is given in place rather than returning a new one, so a
        // list has to exist here.
        if (optionsList == null) {
            optionsList = new ArrayList<>();
        }
        // Entries are rebuilt one at a time through OptionsDataBean.CREATOR, which ties this read
        // to OptionsDataBean's own Parcelable writer.
        in.readTypedList(optionsList, OptionsDataBean.CREATOR);
        question = in.readString();
    }

    /**
     * None of the accessors below copies or checks values, so getOptionsList hands out the live
     * list and changes to it show up in the next writeToParcel.
     */
    public int getAdpay() {
        return adpay;
    }

    public String getAuthor() {
        return author;
    }

    public String getBook_desc() {
        return book_desc;
    }

    public String getBook_id() {
        return book_id;
    }

    public int getBook_length() {
        return book_length;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_path() {
        return book_path;
    }

    public int getCategorie_id() {
        return categorie_id;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public String getContent() {
        return content;
    }

    public String getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public int getCurrent_chapter_index() {
        return current_chapter_index;
    }

    public String getCurrent_chapter_name() {
        return current_chapter_name;
    }

    public int getCurrent_chapter_offest() {
        return current_chapter_offest;
    }

    public String getFirst_chpaterid() {
        return first_chpaterid;
    }

    public int getFlyleaf() {
        return flyleaf;
    }

    public int getGold_amount() {
        return gold_amount;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getIs_star() {
        return is_star;
    }

    public String getLinkFilePath() {
        return linkFilePath;
    }

    public int getOption_left_time() {
        return option_left_time;
    }

    public List<OptionsDataBean> getOptionsList() {
        return optionsList;
    }

    public int getPrice() {
        return price;
    }

    public String getQuestion() {
        return question;
    }

    public int getResult_type() {
        return result_type;
    }

    public int getReview_status() {
        return review_status;
    }

    public int getType() {
        return type;
    }

    public int getUser_auto_buy_chapter() {
        return user_auto_buy_chapter;
    }

    public String getWord_count() {
        return word_count;
    }

    public boolean isIs_end() {
        return is_end;
    }

    public void setAdpay(int adpay) {
        this.adpay = adpay;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBook_desc(String book_desc) {
        this.book_desc = book_desc;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_length(int book_length) {
        this.book_length = book_length;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setBook_path(String book_path) {
        this.book_path = book_path;
    }

    public void setCategorie_id(int categorie_id) {
        this.categorie_id = categorie_id;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrent_chapter_id(String current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public void setCurrent_chapter_index(int current_chapter_index) {
        this.current_chapter_index = current_chapter_index;
    }

    public void setCurrent_chapter_name(String current_chapter_name) {
        this.current_chapter_name = current_chapter_name;
    }

    public void setCurrent_chapter_offest(int current_chapter_offest) {
        this.current_chapter_offest = current_chapter_offest;
    }

    public void setFirst_chpaterid(String first_chpaterid) {
        this.first_chpaterid = first_chpaterid;
    }

    public void setFlyleaf(int flyleaf) {
        this.flyleaf = flyleaf;
    }

    public void setGold_amount(int gold_amount) {
        this.gold_amount = gold_amount;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public void setLinkFilePath(String linkFilePath) {
        this.linkFilePath = linkFilePath;
    }

    public void setOption_left_time(int option_left_time) {
        this.option_left_time = option_left_time;
    }

    /**
     * Replaces the list reference itself, and writeToParcel then writes whatever list was set
     * here.
     */
    public void setOptionsList(List<OptionsDataBean> optionsList) {
        this.optionsList = optionsList;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_auto_buy_chapter(int user_auto_buy_chapter) {
        this.user_auto_buy_chapter = user_auto_buy_chapter;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same fixed order the Parcel constructor reads them, so a new field
     * needs a write here and a read there at the same position. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon_url);
        dest.writeString(book_name);
        dest.writeString(author);
        dest.writeLong(click_count);
        dest.writeString(word_count);
        dest.writeInt(chapter_count);
        dest.writeInt(price);
        dest.writeString(first_chpaterid);
        dest.writeString(current_chapter_id);
        dest.writeInt(current_chapter_offest);
        dest.writeInt(current_chapter_index);
        dest.writeString(current_chapter_name);
        dest.writeString(book_id);
        dest.writeString(book_path);
        dest.writeInt(book_length);
        dest.writeString(linkFilePath);
        dest.writeString(content);
        dest.writeInt(is_star);
        dest.writeInt(type);
        dest.writeInt(review_status);
        dest.writeInt(review_num);
        // The boolean goes in as a single byte, which matches the readByte in the constructor.
        dest.writeByte((byte) (is_end ? 1 : 0));
        dest.writeInt(user_auto_buy_chapter);
        dest.writeInt(gold_amount);
        dest.writeInt(result_type);
        dest.writeInt(flyleaf);
        dest.writeInt(categorie_id);
        dest.writeInt(adpay);
        dest.writeString(book_desc);
        dest.writeInt(option_left_time);
        // writeTypedList writes the element count followed by each option's own writeToParcel
        // output, which readTypedList consumes in the constructor.
        dest.writeTypedList(optionsList);
        dest.writeString(question);
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field to create single
     * instances and arrays when reading the type back.
     */
    public static final Creator<BookDetailEntity> CREATOR = new Creator<BookDetailEntity>() {
        @Override
        public BookDetailEntity createFromParcel(Parcel p) {
            return new BookDetailEntity(p);
        }

        @Override
        public BookDetailEntity[] newArray(int size) {
            return new BookDetailEntity[size];
        }
    };

    /**
     * Leaves strings null, numbers 0, is_end false and optionsList empty, for code that fills the
     * object through setters or public fields.
     */
    public  BookDetailEntity(){

    }
}
