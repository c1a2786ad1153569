/*
 * Builds, for one session, a configuration and a DAO instance for each of the 14 entity types, and
 * exposes those DAOs through getters. The constructor works in three fixed steps. First it takes
 * each DAO class's config from the map passed in by DaoMaster.newSession and sets its identity
 * scope to the requested type. Then it constructs each DAO with that config and this session, and
 * finally registers the DAO under its entity class. The configs stay in fields so clear can later
 * empty every identity scope, and the DAOs stay in final fields, so each getter returns the same
 * instance for the whole life of the session.
 */
package de.greenrobot.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.AddressInfo;
import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarAllocation;
import de.greenrobot.entity.CarDetails;
import de.greenrobot.entity.CarKey;
import de.greenrobot.entity.CarStatus;
import de.greenrobot.entity.DesignatedDriverPhone;
import de.greenrobot.entity.InsurancePhone;
import de.greenrobot.entity.Message;
import de.greenrobot.entity.Question;
import de.greenrobot.entity.SendPhone;
import de.greenrobot.entity.SosPhone;
import de.greenrobot.entity.User;
import de.greenrobot.entity.UserQuestion;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs, kept so clear can reach their identity scopes; initIdentityScope is
     * called on the clone result, never on the map's own entry.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig userQuestionDaoConfig;
    private final DaoConfig carKeyDaoConfig;
    private final DaoConfig carDaoConfig;
    private final DaoConfig carAllocationDaoConfig;
    private final DaoConfig carStatusDaoConfig;
    private final DaoConfig carDetailsDaoConfig;
    private final DaoConfig insurancePhoneDaoConfig;
    private final DaoConfig designatedDriverPhoneDaoConfig;
    private final DaoConfig sosPhoneDaoConfig;
    private final DaoConfig addressInfoDaoConfig;
    private final DaoConfig sendPhoneDaoConfig;
    private final DaoConfig messageDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned unchanged by the
     * getters below.
     */
    private final UserDao userDao;
    private final QuestionDao questionDao;
    private final UserQuestionDao userQuestionDao;
    private final CarKeyDao carKeyDao;
    private final CarDao carDao;
    private final CarAllocationDao carAllocationDao;
    private final CarStatusDao carStatusDao;
    private final CarDetailsDao carDetailsDao;
    private final InsurancePhoneDao insurancePhoneDao;
    private final DesignatedDriverPhoneDao designatedDriverPhoneDao;
    private final SosPhoneDao sosPhoneDao;
    private final AddressInfoDao addressInfoDao;
    private final SendPhoneDao sendPhoneDao;
    private final MessageDao messageDao;

    /**
     * type sets the identity scope for all 14 DAOs of this session; daoConfigMap must hold an
     * entry for every DAO class used below, otherwise get yields null and the clone call throws
     * NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Every config is cloned and given its scope before any DAO is built, so each DAO below
        // receives a config whose identity scope has already been set up with type.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        userQuestionDaoConfig = daoConfigMap.get(UserQuestionDao.class).clone();
        userQuestionDaoConfig.initIdentityScope(type);

        carKeyDaoConfig = daoConfigMap.get(CarKeyDao.class).clone();
        carKeyDaoConfig.initIdentityScope(type);

        carDaoConfig = daoConfigMap.get(CarDao.class).clone();
        carDaoConfig.initIdentityScope(type);

        carAllocationDaoConfig = daoConfigMap.get(CarAllocationDao.class).clone();
        carAllocationDaoConfig.initIdentityScope(type);

        carStatusDaoConfig = daoConfigMap.get(CarStatusDao.class).clone();
        carStatusDaoConfig.initIdentityScope(type);

        carDetailsDaoConfig = daoConfigMap.get(CarDetailsDao.class).clone();
        carDetailsDaoConfig.initIdentityScope(type);

        insurancePhoneDaoConfig = daoConfigMap.get(InsurancePhoneDao.class).clone();
        insurancePhoneDaoConfig.initIdentityScope(type);

        designatedDriverPhoneDaoConfig = daoConfigMap.get(DesignatedDriverPhoneDao.class).clone();
        designatedDriverPhoneDaoConfig.initIdentityScope(type);

        sosPhoneDaoConfig = daoConfigMap.get(SosPhoneDao.class).clone();
        sosPhoneDaoConfig.initIdentityScope(type);

        addressInfoDaoConfig = daoConfigMap.get(AddressInfoDao.class).clone();
        addressInfoDaoConfig.initIdentityScope(type);

        sendPhoneDaoConfig = daoConfigMap.get(SendPhoneDao.class).clone();
        sendPhoneDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        // Each DAO also receives this session, which is still being constructed at this point.
        userDao = new UserDao(userDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        userQuestionDao = new UserQuestionDao(userQuestionDaoConfig, this);
        carKeyDao = new CarKeyDao(carKeyDaoConfig, this);
        carDao = new CarDao(carDaoConfig, this);
        carAllocationDao = new CarAllocationDao(carAllocationDaoConfig, this);
        carStatusDao = new CarStatusDao(carStatusDaoConfig, this);
        carDetailsDao = new CarDetailsDao(carDetailsDaoConfig, this);
        insurancePhoneDao = new InsurancePhoneDao(insurancePhoneDaoConfig, this);
        designatedDriverPhoneDao = new DesignatedDriverPhoneDao(designatedDriverPhoneDaoConfig, this);
        sosPhoneDao = new SosPhoneDao(sosPhoneDaoConfig, this);
        addressInfoDao = new AddressInfoDao(addressInfoDaoConfig, this);
        sendPhoneDao = new SendPhoneDao(sendPhoneDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);

        // Maps each entity class to its DAO in the inherited session, pairing for example
        // User.class with userDao; a new entity type needs a line in this block as well as in the
        // config and construction blocks above.
        registerDao(User.class, userDao);
        registerDao(Question.class, questionDao);
        registerDao(UserQuestion.class, userQuestionDao);
        registerDao(CarKey.class, carKeyDao);
        registerDao(Car.class, carDao);
        registerDao(CarAllocation.class, carAllocationDao);
        registerDao(CarStatus.class, carStatusDao);
        registerDao(CarDetails.class, carDetailsDao);
        registerDao(InsurancePhone.class, insurancePhoneDao);
        registerDao(DesignatedDriverPhone.class, designatedDriverPhoneDao);
        registerDao(SosPhone.class, sosPhoneDao);
        registerDao(AddressInfo.class, addressInfoDao);
        registerDao(SendPhone.class, sendPhoneDao);
        registerDao(Message.class, messageDao);
    }
    
    /**
     * Empties the identity scope of each of the 14 per-session configs; the DAOs, their configs
     * and the database stay as they are.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        questionDaoConfig.getIdentityScope().clear();
        userQuestionDaoConfig.getIdentityScope().clear();
        carKeyDaoConfig.getIdentityScope().clear();
        carDaoConfig.getIdentityScope().clear();
        carAllocationDaoConfig.getIdentityScope().clear();
        carStatusDaoConfig.getIdentityScope().clear();
        carDetailsDaoConfig.getIdentityScope().clear();
        insurancePhoneDaoConfig.getIdentityScope().clear();
        designatedDriverPhoneDaoConfig.getIdentityScope().clear();
        sosPhoneDaoConfig.getIdentityScope().clear();
        addressInfoDaoConfig.getIdentityScope().clear();
        sendPhoneDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls give the same
     * instance.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public UserQuestionDao getUserQuestionDao() {
        return userQuestionDao;
    }

    public CarKeyDao getCarKeyDao() {
        return carKeyDao;
    }

    public CarDao getCarDao() {
        return carDao;
    }

    public CarAllocationDao getCarAllocationDao() {
        return carAllocationDao;
    }

    public CarStatusDao getCarStatusDao() {
        return carStatusDao;
    }

    public CarDetailsDao getCarDetailsDao() {
        return carDetailsDao;
    }

    public InsurancePhoneDao getInsurancePhoneDao() {
        return insurancePhoneDao;
    }

    public DesignatedDriverPhoneDao getDesignatedDriverPhoneDao() {
        return designatedDriverPhoneDao;
    }

    public SosPhoneDao getSosPhoneDao() {
        return sosPhoneDao;
    }

    public AddressInfoDao getAddressInfoDao() {
        return addressInfoDao;
    }

    public SendPhoneDao getSendPhoneDao() {
        return sendPhoneDao;
    }

    /**
     * Like the other getters, returns the instance registered for Message.class in the
     * constructor.
     */
    public MessageDao getMessageDao() {
        return messageDao;
    }

}
